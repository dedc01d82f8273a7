/*
 * Receives Firebase Cloud Messaging pushes and turns those that carry a notification payload into
 * a system notification that opens HomeActivity with a "notify" extra. On Android O and later,
 * onMessageReceived first registers the high-importance channel "123", the same id the builder
 * posts to. parsing offers a second path: it reads a JSON string into notifyModel and hands the
 * title to showNotifications.
 */
package com.dalnorel.pubgcontests.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalnorel.pubgcontests.R;
import com.dalnorel.pubgcontests.activities.HomeActivity;
import com.dalnorel.pubgcontests.model.NotifyModel;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Every PendingIntent here uses this code and targets HomeActivity, so the system treats them
     * as one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras each time.
     */
    private static final int REQUEST_CODE = 1;


    /**
     * Every post uses this id, so a new notification replaces the one currently shown instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 6578;

    public MyFirebaseMessagingService() {
        super();
    }

    NotifyModel notifyModel;
    BroadcastReceiver m_ScreenOffReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Data-only messages have no notification part and stop here, and the getTitle and getBody
        // calls below depend on this check to avoid a NullPointerException.
        if (remoteMessage.getNotification() == null) {
            return;
        }

        Log.d("msgrecieved", "onMessageReceived: "+remoteMessage.getNotification().getBody());

        String title = remoteMessage.getNotification().getTitle();
        String body = remoteMessage.getNotification().getBody();


        // Creating a channel whose id already exists does not reset the user's settings for it, so
        // repeating this on every message is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("123", "alerts",
                    NotificationManager.IMPORTANCE_HIGH);
            // The channel must be registered before notifications can be posted on it
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("notify","nortification");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The ""+ concatenation turns a missing title or body into the text "null" instead of
        // passing null.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "123")
                .setSmallIcon(R.drawable.erangle)
                .setContentTitle(""+title)
                .setContentText(""+body)
                .setChannelId("123")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false);

        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, builder.build());



    }

    /**
     * Posts a notification with a fixed title and the given text. Any exception is logged and not
     * rethrown, so the caller never sees a failure.
     */
    private void showNotifications(String text) {

        try {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("notify","nortification");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new NotificationCompat.Builder(this)
                    .setContentText(text)
                    .setContentTitle("PUBG Contest")
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.erangle)
                    .build();

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(NOTIFICATION_ID, notification);

        }catch (Exception e)
        {
            Log.d("showerror", "showNotifications: "+e);
        }
    }

    /**
     * Expects a JSON object with the keys noti_id, noti_title and noti_time. getString throws if a
     * key is missing, and the catch then skips the notification. On success the fields overwrite
     * notifyModel, and only the title is shown.
     */
    public void parsing(String message) {
        try {
            JSONObject mainObject = new JSONObject(message);

            String id = mainObject.getString("noti_id");
            String title = mainObject.getString("noti_title");
            String date = mainObject.getString("noti_time");

            notifyModel = new NotifyModel();
            notifyModel.id = id;
            notifyModel.title = title;
            notifyModel.date = date;

            showNotifications(title);
        } catch (Exception ex) {
            Log.d("parseerror", "parsing: "+ex);
            Toast.makeText(MyFirebaseMessagingService.this,"",Toast.LENGTH_SHORT).show();
        }
    }

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, HomeActivity.class);
        // If HomeActivity is already in the task, the activities above it are closed and it comes
        // to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("123", "alerts",
                    NotificationManager.IMPORTANCE_HIGH);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder notificationBuilder;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.erangle)
                    .setContentTitle("FCM Message")
                    .setContentText(messageBody)
                    .setSound(defaultSoundUri)
                    .setChannelId("123")
                    .setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }


}
