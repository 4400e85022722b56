/*
 * Lists each saved News row as its title and message, newest first, and keeps the list current
 * while the screen is visible. onResume reloads from NewsDatabase and registers a receiver for
 * FCMActivity.NEW_NOTIFICATION_ACTION. onPause unregisters it, so broadcasts trigger reloads only
 * between those two calls.
 */
package com.lanvanor.mylibrary.Notification.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvanor.mylibrary.Notification.Database.NewsDatabase;
import com.lanvanor.mylibrary.Notification.Database.NewsItem;
import com.lanvanor.mylibrary.Notification.Push.FCMActivity;
import com.lanvanor.mylibrary.R;

/**
 * Lists the saved News messages, newest first, and reloads them when a new one arrives while the
 * screen is shown.
 */
public class Notification_MainActivity extends AppCompatActivity {

    /**
     * Created in onCreate; only loadItems fills it.
     */
    private ArrayAdapter<String> adapter;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast rereads the whole table rather than adding just the new
            // message.
            loadItems();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_main);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.notice_list)).setAdapter(adapter);
    }

    private void loadItems() {
        // Cleared first, so a reload replaces the rows instead of appending them again.
        adapter.clear();
        for (NewsItem item : new NewsDatabase(this).getItems("News")) {
            // Each row is "title\nmsg", for example "T6\nM6".
            adapter.add(item.getTitle() + "\n" + item.getMsg());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads before registering, so messages saved while the screen was paused also appear.
        loadItems();
        IntentFilter filter = new IntentFilter(FCMActivity.NEW_NOTIFICATION_ACTION);
        // From API level TIRAMISU the receiver is registered with the exported flag; earlier
        // versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onPause() {
        // Matches the registration in onResume, so the next onResume can register the same
        // receiver again.
        unregisterReceiver(receiver);
        super.onPause();
    }
}
