/*
 * Signs the user in with email and password through Firebase Auth after checking that neither
 * field is empty, with a non-cancelable progress dialog shown while the request runs. On success
 * it sets the logged-in flag, clears the skip flag in AppPreferences, opens NavigationScreen and
 * closes itself, and on failure it shows either a field error or a toast. Sign-up replaces this
 * screen, while password reset opens on top of it. An ad-check preference is set to "1" while the
 * screen is in front and to "0" when it pauses.
 */
package com.valvovo.marathirecipes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.accountkit.AccountKit;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

public class LoginScreen extends AppCompatActivity {

    private EditText emailField,passwordField;
    private ProgressDialog progressDialog;
    private Button loginButton;
    private TextView signupText,resetPasswordText;

    private AppEventsLogger eventLogger;
    private FirebaseAnalytics firebaseAnalytics;
    public AppPreferences prefs;
    private FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = new AppPreferences(getApplicationContext());
        prefs.putString(prefs.checkAdKey,"1");

        // The Facebook SDK, app events and Account Kit are initialised before the layout is set.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AccountKit.initialize(getApplicationContext());
        setContentView(R.layout.login_screen);

        auth = FirebaseAuth.getInstance();
        eventLogger = AppEventsLogger.newLogger(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        emailField = (EditText)findViewById(R.id.email);
        passwordField = (EditText)findViewById(R.id.password);
        progressDialog = new ProgressDialog(this);

        signupText = (TextView)findViewById(R.id.btn_signup);
        loginButton = (Button)findViewById(R.id.btn_login);
        resetPasswordText = (TextView)findViewById(R.id.btn_reset_password);

        signupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                eventLogger.logEvent("Sign up", null);
                firebaseAnalytics.logEvent("Sign_up", null);

                Intent signupIntent = new Intent(LoginScreen.this,SignUpScreen.class);
                startActivity(signupIntent);
                // Finishing makes sign-up replace this screen, unlike reset password below, which
                // keeps login underneath.
                finish();
            }
        });

        resetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                eventLogger.logEvent("Reset", null);
                firebaseAnalytics.logEvent("Reset", null);

                startActivity(new Intent(LoginScreen.this,ResetPasswordScreen.class));
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String email = emailField.getText().toString();
                final String password = passwordField.getText().toString();

                // Both empty checks return before the progress dialog appears, so a rejected
                // attempt never leaves the dialog showing.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getApplicationContext(), "Enter email address!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "Enter password!", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                // The dialog can't be dismissed by the user while the sign-in request is pending,
                // so the screen stays blocked until the result arrives.
                progressDialog.setCancelable(false);

                auth.signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(LoginScreen.this, new OnCompleteListener<Object>() {
                            @Override
                            public void onComplete(Task<Object> task) {
                                if (!task.isSuccessful()) {
                                    // there was an error
                                    if (password.length() < 6) {
                                        // hide keeps the dialog for the next attempt, while
                                        // success dismisses it before leaving the screen.
                                        progressDialog.hide();
                                        passwordField.setError(getString(R.string.minimum_password));
                                    } else {
                                        progressDialog.hide();
                                        Toast.makeText(LoginScreen.this, getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    progressDialog.dismiss();
                                    prefs.putBoolean(prefs.userLoggedInKey,true);
                                    // A real login clears the skip flag, so the app no longer
                                    // treats the user as having skipped login.
                                    prefs.putBoolean(prefs.userSkipKey,false);
                                    Intent intent = new Intent(LoginScreen.this, NavigationScreen.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared while the screen is paused, and set back to "1" in onResume.
        prefs.putString(prefs.checkAdKey,"0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs.putString(prefs.checkAdKey,"1");
    }
}
