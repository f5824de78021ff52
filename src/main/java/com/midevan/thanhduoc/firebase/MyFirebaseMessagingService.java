/*
 * Handles Firebase Cloud Messaging callbacks. A new device token is handed to the Firebase
 * preferences. A data message with at least one entry is turned into a MyNotification and shown as
 * a system notification that opens NotificationActivity when tapped. Nothing is shown unless the
 * shared preferences hold an object under USER. The only state kept between messages is the
 * numMessages counter, and every notification is posted with id 0, so each new one replaces the
 * last.
 */
package com.midevan.thanhduoc.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.notification.NotificationActivity;
import com.midevan.thanhduoc.model.User;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String FCM_PARAM = "picture";
    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
    /**
     * Counts notifications posted by this service object and feeds setNumber; being an instance
     * field, it starts again at 0 whenever a new service object is created.
     */
    private int numMessages = 0;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("Token", token);
        MainApplication.getAppComponent().getSharePrefFirebase().setDeviceToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Gson gson = new Gson();
        // Logs the sender and the data map serialized to JSON, e.g.
        // {"title":"Hi","content":"..."}, at error level.
        Log.e("TDFROM", remoteMessage.getFrom() + "---" + gson.toJson(remoteMessage.getData()));
        // Messages with an empty data map produce no notification; the title and text come only
        // from the data keys that MyNotification reads.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            this.sendNotification(new MyNotification(remoteMessage.getData()));
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(MyNotification notification) {
        User user = MainApplication.getAppComponent().getSharePreManager().get("USER", User.class);
        // When the preferences hold no USER object, the message is dropped here after having been
        // logged.
        if (user == null) return;

        Context context = this;
        Intent intent = new Intent(context, NotificationActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which is updated in place rather than created anew.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        // The builder's channelId must match the channel created below; both read the same string
        // resource.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setColor(getResources().getColor(R.color.main_color))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setNumber(++numMessages)
                .setSmallIcon(R.drawable.img_logo);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; older versions ignore the channel id and
        // use the builder's own sound, lights and defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // Creating a channel whose id already exists does not reset settings the user changed,
            // so repeating this on each message leaves those changes in place.
            NotificationChannel mChannel = new NotificationChannel(getString(R.string.default_notification_channel_id), CHANNEL_NAME, importance);
            mChannel.setDescription(CHANNEL_DESC);
            mChannel.setShowBadge(true);
            mChannel.canShowBadge();
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(mChannel);
        }
        // The fixed id 0 means a new notification replaces the one already shown instead of
        // stacking beside it.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
