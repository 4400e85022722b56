// Stand-in for Firebase Messaging topics: subscriptions are kept in this process and logged.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        if (topics.add(topic)) Log.i("FirebaseMessaging", "subscribed to " + topic);
    }
}
