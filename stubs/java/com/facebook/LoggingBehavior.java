// Stand-in for the Facebook SDK logging behaviour.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
