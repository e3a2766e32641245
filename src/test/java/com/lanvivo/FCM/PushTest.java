/*
 * Checks PushService and PushInstance on Robolectric. push() hands the service a message with a
 * title and body, then reads the notification posted under id 0. The tests confirm the title, a
 * body prefixed with a greeting built from the stored full name, a tap intent that opens
 * SplashActivity, that a message without a title or body posts nothing, and that a token refresh
 * stores the current token in AppSettings.
 */
package com.lanvivo.FCM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvivo.Activity.SplashActivity;
import com.lanvivo.AppTestBase;
import com.lanvivo.Utils.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTestBase {

    private static Notification push(String title, String body) {
        Robolectric.setupService(PushService.class).onMessageReceived(new RemoteMessage("sender", title, body));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads id 0, the id the expected notification is posted under.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void messageGreetsStoredUserAndOpensSplash() {
        // storeUser saves the backend user's JSON as the stored details, which supply the name in
        // the greeting.
        storeUser("asha.menon@mail.example");
        Notification notification = push("Buses", "buses leave at 9:15.");
        assertEquals("Buses", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hi Asha Menon, buses leave at 9:15.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageWithoutStoredDetailsGreetsNobody() {
        Notification notification = push("Buses", "buses leave at 9:15.");
        // With no stored details the name is blank, but the greeting and comma stay.
        assertEquals("Hi , buses leave at 9:15.", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        Robolectric.setupService(PushService.class).onMessageReceived(new RemoteMessage("sender"));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with only a sender posts no notification at all.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void tokenRefreshStoresToken() {
        Robolectric.setupService(PushInstance.class).onTokenRefresh();
        // Compares against whatever token the Firebase library reports, so the test does not
        // depend on its value.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), AppSettings.getDeviceToken(app()));
    }
}
