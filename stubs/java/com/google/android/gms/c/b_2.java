// Stand-in for the Play services task that FirebaseAuth returns: its work runs when a listener is added.
package com.google.android.gms.c;

import android.app.Activity;
import android.content.Context;

public abstract class b_2<T> {
    private boolean done;
    private Exception exception;

    /** Does the work; returns null on success, else why it failed. */
    protected abstract String run(Context context);

    public boolean a() {
        return done && exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public b_2<T> a(Activity activity, a_2<T> listener) {
        if (!done) {
            String failure = run(activity);
            exception = failure == null ? null : new Exception(failure);
            done = true;
        }
        listener.a(this);
        return this;
    }
}
