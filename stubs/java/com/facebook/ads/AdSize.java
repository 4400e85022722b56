// Stand-in for Facebook Audience Network ad size.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
