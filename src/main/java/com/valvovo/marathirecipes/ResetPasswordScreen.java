/*
 * Sends a password reset email through FirebaseAuth. When the button is pressed, an empty email
 * field is rejected with a toast. Any other value goes to sendPasswordResetEmail, and the result
 * is shown as a success or failure toast. The screen stays open after either outcome.
 */
package com.valvovo.marathirecipes;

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
 * Asks FirebaseAuth to send password reset instructions to the email given.
 */
public class ResetPasswordScreen extends AppCompatActivity {

    private EditText emailField;
    private FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_screen);

        auth = FirebaseAuth.getInstance();
        emailField = (EditText) findViewById(R.id.email);

        findViewById(R.id.btn_reset_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailField.getText().toString();

                // isEmpty rejects only the empty string, so whitespace-only input is still passed
                // to FirebaseAuth.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getApplicationContext(), "Enter email address!", Toast.LENGTH_SHORT).show();
                    return;
                }

                auth.sendPasswordResetEmail(email)
                        .addOnCompleteListener(ResetPasswordScreen.this, new OnCompleteListener<Object>() {
                            @Override
                            public void onComplete(Task<Object> task) {
                                // A failure shows a fixed message; the task's exception is not
                                // read.
                                if (task.isSuccessful()) {
                                    Toast.makeText(ResetPasswordScreen.this, "We have sent you instructions to reset your password!",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ResetPasswordScreen.this, "Failed to send reset email!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }
}
