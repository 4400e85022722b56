// Stand-in for Firebase Authentication: email accounts kept on the device in SharedPreferences.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.c.b_2;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    private static SharedPreferences accounts(Context context) {
        return context.getSharedPreferences("firebase_auth_accounts", Context.MODE_PRIVATE);
    }

    public b_2<Object> a(final String email, final String password) {
        return new b_2<Object>() {
            @Override
            protected String run(Context context) {
                String known = accounts(context).getString(email, null);
                if (known == null) return "There is no user record for this email";
                return known.equals(password) ? null : "The password is invalid";
            }
        };
    }

    public b_2<Object> createUserWithEmailAndPassword(final String email, final String password) {
        return new b_2<Object>() {
            @Override
            protected String run(Context context) {
                if (accounts(context).contains(email)) return "The email address is already in use";
                if (password.length() < 6) return "Password should be at least 6 characters";
                accounts(context).edit().putString(email, password).apply();
                return null;
            }
        };
    }

    public b_2<Object> sendPasswordResetEmail(final String email) {
        return new b_2<Object>() {
            @Override
            protected String run(Context context) {
                return accounts(context).contains(email) ? null : "There is no user record for this email";
            }
        };
    }
}
