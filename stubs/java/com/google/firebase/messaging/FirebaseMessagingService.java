/*
 * Stand-in for com.google.firebase.messaging (Firebase Cloud Messaging, the push service),
 * which no package registry serves here. A small working replacement with just what the app uses:
 * a plain Service whose callbacks do nothing by default. Nothing delivers push messages to it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /**
     * Called when a new registration token is issued for this device.
     */
    public void onNewToken(String token) {
    }

    /**
     * Called when a message arrives for this app.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
