/*
 * Dialog-style screen that fills its title and message views from the launching intent's "title"
 * and "msg" extras, with a button that closes it. Dailoge_Option and Dailoge_Text extend it, call
 * this onCreate first, then change that button.
 */
package com.lanvanor.mylibrary.Notification.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lanvanor.mylibrary.R;

/**
 * Shows the "title" and "msg" extras; OK closes it.
 */
public class DailogeNotice extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_dialog);
        ((TextView) findViewById(R.id.notice_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.notice_msg)).setText(getIntent().getStringExtra("msg"));
        // This finish-only action stays in effect only here; Dailoge_Option replaces the listener
        // and Dailoge_Text hides the button.
        findViewById(R.id.notice_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
