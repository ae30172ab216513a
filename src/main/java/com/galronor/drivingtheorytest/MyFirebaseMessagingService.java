/*
 * Receives Firebase Cloud Messaging callbacks and only logs them under the tag "FCM": the sender,
 * the data payload when it is non-empty, and the notification body when present.
 */
package com.galronor.drivingtheorytest;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("FCM", "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d("FCM", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d("FCM", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        // Only the arrival is logged; the token is neither printed nor stored.
        Log.d("FCM", "Refreshed token received");

    }
}
