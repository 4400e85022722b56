/*
 * Callback interface with a single onRetry method for retry actions.
 */
package com.valvovo.marathirecipes;

public interface RetryListener {

    public void onRetry();
}
