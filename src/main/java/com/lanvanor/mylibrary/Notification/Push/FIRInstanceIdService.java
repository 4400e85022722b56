/*
 * Runs when Firebase issues a new instance token: reads it, subscribes to the "global" and
 * "ADVANCE_PUSH" topics and reports the token through NotificationHelper.sendToken, without
 * touching the "GCM" preferences.
 */
package com.lanvanor.mylibrary.Notification.Push;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvanor.mylibrary.Notification.Server.NotificationHelper;

public class FIRInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        FirebaseMessaging.getInstance().subscribeToTopic("global");
        FirebaseMessaging.getInstance().subscribeToTopic("ADVANCE_PUSH");
        NotificationHelper.sendToken(this, refreshedToken);
    }

}
