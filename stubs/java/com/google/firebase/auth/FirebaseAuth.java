// Stand-in for Firebase Authentication: email accounts kept on the device in SharedPreferences.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Like the real service, the stand-in finds the running app itself. */
    private static SharedPreferences accounts() {
        return ActivityThread.currentApplication().getSharedPreferences("firebase_auth_accounts", Context.MODE_PRIVATE);
    }

    /** A finished task: successful when there is no failure, else failed with it. */
    private static Task<Object> outcome(String failure) {
        return failure == null ? Tasks.forResult(null) : Tasks.forException(new Exception(failure));
    }

    public Task<Object> signInWithEmailAndPassword(String email, String password) {
        String known = accounts().getString(email, null);
        if (known == null) return outcome("There is no user record for this email");
        return outcome(known.equals(password) ? null : "The password is invalid");
    }

    public Task<Object> createUserWithEmailAndPassword(String email, String password) {
        if (accounts().contains(email)) return outcome("The email address is already in use");
        if (password.length() < 6) return outcome("Password should be at least 6 characters");
        accounts().edit().putString(email, password).apply();
        return outcome(null);
    }

    public Task<Object> sendPasswordResetEmail(String email) {
        return outcome(accounts().contains(email) ? null : "There is no user record for this email");
    }
}
