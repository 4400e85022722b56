// Stand-in for the networking library's request priority.
package com.a.a;

public enum e {
    MEDIUM
}
