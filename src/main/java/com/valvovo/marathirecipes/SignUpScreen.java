/*
 * Creates an account with FirebaseAuth from the email and password fields, after checking that
 * neither is empty. A failure shows the exception message in a long toast and leaves the screen
 * open. On success it sets the logged-in and skip flags through AppPreferences, opens
 * NavigationScreen and finishes.
 */
package com.valvovo.marathirecipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Creates an account with FirebaseAuth. On success it stores the logged-in flags as LoginScreen
 * does and opens NavigationScreen.
 */
public class SignUpScreen extends AppCompatActivity {

    private EditText emailField, passwordField;
    private FirebaseAuth auth;
    private AppPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_screen);

        auth = FirebaseAuth.getInstance();
        prefs = new AppPreferences(getApplicationContext());
        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);

        findViewById(R.id.btn_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();

                // The email is checked before the password, so with both empty only the email
                // toast appears.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getApplicationContext(), "Enter email address!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "Enter password!", Toast.LENGTH_SHORT).show();
                    return;
                }

                auth.createUserWithEmailAndPassword(email, password)
                        .addOnCompleteListener(SignUpScreen.this, new OnCompleteListener<Object>() {
                            @Override
                            public void onComplete(Task<Object> task) {
                                if (!task.isSuccessful()) {
                                    // The failure message joins a fixed prefix with the exception
                                    // text, for example "Authentication failed. " followed by the
                                    // reason.
                                    Toast.makeText(SignUpScreen.this, "Authentication failed. " + task.getException().getMessage(),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    // Logged-in true together with skip false records a signed-in
                                    // user. Both flags are written before the next screen starts.
                                    prefs.putBoolean(prefs.userLoggedInKey, true);
                                    prefs.putBoolean(prefs.userSkipKey, false);
                                    startActivity(new Intent(SignUpScreen.this, NavigationScreen.class));
                                    // Finishing removes sign-up from the back stack, so Back from
                                    // NavigationScreen does not return here.
                                    finish();
                                }
                            }
                        });
            }
        });
    }
}
