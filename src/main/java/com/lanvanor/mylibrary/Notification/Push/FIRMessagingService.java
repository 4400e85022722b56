/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived passes
 * the data map to showNotification, which copies it into a Bundle, picks the screen the
 * notification opens from the numeric "type" value, and for type 6 also saves the item to
 * NewsDatabase and broadcasts NEW_NOTIFICATION_ACTION. Any exception on the way, such as a missing
 * or non-numeric "type" or a missing "msg", is swallowed in onMessageReceived, so that message
 * produces no notification.
 */
package com.lanvanor.mylibrary.Notification.Push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvanor.mylibrary.Notification.Database.NewsItem;
import com.lanvanor.mylibrary.Notification.UI.CustomeWebView;
import com.lanvanor.mylibrary.Notification.UI.DailogeNotice;
import com.lanvanor.mylibrary.Notification.UI.Dailoge_Option;
import com.lanvanor.mylibrary.Notification.UI.Dailoge_Text;
import com.lanvanor.mylibrary.Notification.UI.Notification_MainActivity;
import com.lanvanor.mylibrary.Notification.Database.NewsDatabase;
import com.lanvanor.mylibrary.R;

import java.util.Map;

public class FIRMessagingService extends FirebaseMessagingService {
    /**
     * Shared by all messages and advanced twice per message: one value becomes the PendingIntent
     * request code, the next the notification id. Starting at 1, the first message uses 2 and 3,
     * the second 4 and 5.
     */
    public static int notificationId = 1;
    private NotificationManager notificationManager;

    TaskStackBuilder taskStackBuilder;

    SharedPreferences updatePrefs;
    SharedPreferences.Editor updateEditor;

    Handler handler;


    /**
     * When true, routing and the type 6 database write still happen but nothing is posted.
     */
    boolean suppressNotification = false;

    private void showNotification(Map<String, String> params) {
        int id = ++notificationId;
        PendingIntent pendingIntent;

        // All data values are copied as strings so types 2 to 5 can hand them to the opened screen
        // as intent extras.
        Bundle extras = new Bundle();
        for (String key : params.keySet()) {
            extras.putString(key, params.get(key));
        }

        updatePrefs = getSharedPreferences("UPDATE_INSTANCE",Context.MODE_PRIVATE);
        updateEditor = updatePrefs.edit();

        Intent in = new Intent(getApplicationContext(), Notification_MainActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int type = Integer.parseInt(extras.getString("type"));
        switch (type){
            case 1:
                in = new Intent(getApplicationContext(), Notification_MainActivity.class);
                taskStackBuilder = TaskStackBuilder.create(this);
                taskStackBuilder.addNextIntent(in);
                pendingIntent = taskStackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 2:
                in = new Intent(getApplicationContext(), DailogeNotice.class);
                in.putExtras(extras);
                taskStackBuilder = TaskStackBuilder.create(this);
                taskStackBuilder.addNextIntent(in);
                // A distinct request code per message keeps FLAG_UPDATE_CURRENT from overwriting
                // the extras held by an earlier, still-visible notification's PendingIntent.
                pendingIntent = taskStackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 3:
                in = new Intent(getApplicationContext(), Dailoge_Text.class);
                in.putExtras(extras);
                taskStackBuilder = TaskStackBuilder.create(this);
                taskStackBuilder.addNextIntent(in);
                pendingIntent = taskStackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 4:
                in = new Intent(getApplicationContext(), Dailoge_Option.class);
                in.putExtras(extras);
                taskStackBuilder = TaskStackBuilder.create(this);
                taskStackBuilder.addNextIntent(in);
                pendingIntent = taskStackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 5:
                in = new Intent(getApplicationContext(), CustomeWebView.class);
                in.putExtras(extras);
                taskStackBuilder = TaskStackBuilder.create(this);
                taskStackBuilder.addNextIntent(in);
                pendingIntent = taskStackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 6:
                in = new Intent(getApplicationContext(), Notification_MainActivity.class);
                taskStackBuilder = TaskStackBuilder.create(this);
                taskStackBuilder.addNextIntent(in);
                pendingIntent = taskStackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
                // The item is stored before the notification is built, so it is saved even if
                // building the notification later throws or posting is suppressed.
                NewsDatabase newsDatabase = new NewsDatabase(getApplicationContext());
                newsDatabase.insertItem(new NewsItem(extras.getString("title"), extras.getString("msg"),
                        extras.getString("link1"), extras.getString("image")),"News");
                Intent broadcastIntent = new Intent(FCMActivity.NEW_NOTIFICATION_ACTION);
                broadcastIntent.putExtra("DUMMY", "MUST");
                sendBroadcast(broadcastIntent);
                break;
            default:
                // Unknown types still post a notification, but with no PendingIntent tapping it
                // opens nothing.
                pendingIntent = null;
                break;
        }

        if(!suppressNotification) {
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

            // Title and text come from the "title" and "msg" values; the expanded view shows the
            // full message, and auto-cancel removes the notification when it is tapped.
            builder
                    .setSmallIcon(R.drawable.ic_stat_fcm)
                    .setContentTitle(extras.getString("title"))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(extras.getString("msg").toString()))
                    .setAutoCancel(true)
                    .setContentText(extras.getString("msg"));

            builder.setContentIntent(pendingIntent);

            // DEFAULT_ALL applies the default sound, vibration and lights.
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            notificationManager.notify(++notificationId, builder.build());

        }
    }
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            showNotification(message.getData());
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes any notification shown for foreground state.
        stopForeground(true);
    }
}
