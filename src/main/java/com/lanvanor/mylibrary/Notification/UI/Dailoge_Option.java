/*
 * Reuses DailogeNotice's layout and text, then turns its button into one labelled "Open" that
 * passes the "link1" extra as a URI to whatever app handles ACTION_VIEW.
 */
package com.lanvanor.mylibrary.Notification.UI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanvanor.mylibrary.R;

/**
 * Shows the "title" and "msg" extras with a button that opens the "link1" extra.
 */
public class Dailoge_Option extends DailogeNotice {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, so the layout exists and the text is filled before the button is looked
        // up.
        super.onCreate(savedInstanceState);
        Button button = (Button) findViewById(R.id.notice_button);
        button.setText("Open");
        // Replaces the parent's listener, so a tap no longer only closes the screen.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("link1"))));
                // The dialog closes once the viewer has been started.
                finish();
            }
        });
    }
}
