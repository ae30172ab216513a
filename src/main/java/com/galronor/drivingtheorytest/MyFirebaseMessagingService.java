package com.galronor.drivingtheorytest;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import d.c.d.v.e0;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void f(e0 remoteMessage) {

        Log.d("FCM", "From: " + remoteMessage.k.getString("from"));

        if (remoteMessage.c().size() > 0) {
            Log.d("FCM", "Message data payload: " + remoteMessage.c());
        }

        if (remoteMessage.q() != null) {
            Log.d("FCM", "Message Notification Body: " + remoteMessage.q().a);
        }
    }

    @Override
    public void h(String token) {
        Log.d("FCM", "Refreshed token received");

    }
}
