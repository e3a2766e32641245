/*
 * Turns each incoming Firebase message that has a notification part into a system notification.
 * The notification greets the signed-in user by the full_name stored in AppSettings, and tapping
 * it opens SplashActivity. Data-only messages are logged and dropped. Every notification is posted
 * with id 0, so a new one replaces the one still on screen.
 */
package com.lanvivo.FCM;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lanvivo.Activity.SplashActivity;
import com.lanvivo.R;
import com.lanvivo.Utils.AppSettings;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class PushService extends FirebaseMessagingService {

    private static final String TAG = "PushInstanceDService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // A data-only message has no notification part, and so nothing to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
        sendNotification(remoteMessage.getNotification());
    }
    private void sendNotification(RemoteMessage.Notification notiObject) {
        Intent intent = new Intent(this, SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are closed, and the
        // app does not stack a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String name = "";
        try {
            // User details are kept as a JSON string. If the string is missing or not valid JSON,
            // the exception is caught and name stays "", which produces "Hi , <body>".
            JSONObject jsonObject = new JSONObject(AppSettings.getUserDetails(getApplicationContext()));
            name = jsonObject.optString("full_name");
        }catch (Exception e){
            e.printStackTrace();
        }
        String body = "Hi "+name+", "+notiObject.getBody();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle(
                notificationBuilder);
        bigStyle.bigText(body);
        bigStyle.setBigContentTitle(notiObject.getTitle());
        bigStyle.setSummaryText("");

        notificationBuilder.setStyle(bigStyle);
        // Only the default sound is requested; vibration and lights are not turned on.
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notificationBuilder.setContentTitle(notiObject.getTitle());
        notificationBuilder.setContentText(body);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // Request code 0 together with FLAG_UPDATE_CURRENT reuses one PendingIntent across all
        // notifications and updates it in place.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
         NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());

    }
}
