/*
 * Tests the Firebase messaging service directly. A message with a notification part must post a
 * notification on channel "123" that opens home; a data-only message must post nothing; and a JSON
 * string given to parsing must post its title as the notification text. Robolectric builds the
 * service, and it is fed RemoteMessage objects made from bundles, so no Firebase connection is
 * used. Notifications are read from the notification manager's shadow.
 */
package com.dalnorel.pubgcontests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.dalnorel.pubgcontests.activities.HomeActivity;
import com.dalnorel.pubgcontests.firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets a freshly created
     * service.
     */
    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    private final NotificationManager notifications = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void messagePostsANotificationThatOpensHome() {
        Bundle fcm = new Bundle();
        // With the gcm.n keys, RemoteMessage sees a notification part with this title and body;
        // dataOnlyMessageIsNoNotification leaves them out.
        fcm.putString("gcm.n.e", "1");
        fcm.putString("gcm.n.title", "Squad Snow War");
        fcm.putString("gcm.n.body", "Room opens in 10 minutes");
        service.onMessageReceived(new RemoteMessage(fcm));

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("123", shown.getChannelId());
        assertEquals("Squad Snow War", shadowOf(shown).getContentTitle());
        assertEquals("Room opens in 10 minutes", shadowOf(shown).getContentText());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessageIsNoNotification() {
        Bundle fcm = new Bundle();
        fcm.putString("noti_title", "Results are out");
        service.onMessageReceived(new RemoteMessage(fcm));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void parsedMessageIsNotified() {
        // parsing takes the raw JSON string, and noti_title is expected as the notification's
        // content text, not its title.
        service.parsing("{\"noti_id\":\"7\",\"noti_title\":\"Results are out\",\"noti_time\":\"2026-12-16\"}");
        assertEquals("Results are out", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
    }
}
