package com.lanvanor.mylibrary.Notification.UI;

import android.os.Bundle;
import android.view.View;

import com.lanvanor.mylibrary.R;

/**
 * Shows the "title" and "msg" extras as text alone.
 */
public class Dailoge_Text extends DailogeNotice {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.notice_button).setVisibility(View.GONE);
    }
}
