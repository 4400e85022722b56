// Stand-in for the networking library's request priority.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
