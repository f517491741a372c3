/*
 * Turns Firebase Cloud Messaging traffic into app behaviour: a new push token goes to a
 * RefreshPushTokenTask, and each incoming message with a notification payload is shown as a system
 * notification. The message's data map travels as a Bundle into the notification extras and into
 * the MainActivity intent. Its trap_owner and category keys mark it as an own or shared alert.
 * That choice picks the fallback channel and the alarm sound read from MPSharedPreference. After
 * posting, a local broadcast tells listening screens to refresh.
 */
package dk.telnera.minkpolice.engine.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask;
import dk.telnera.minkpolice.engine.asynctask.RefreshPushTokenTask;
import dk.telnera.minkpolice.engine.model.Sound;

import java.util.Map;

public class FcmMessagingService extends FirebaseMessagingService {
    public static final String NOTIFICATION_RECEIVER = "dk.telnera.minkpolice.NOTIFICATION_RECEIVER";
    private final String TAG = "PUSH_NOTIFICATION";

    private MPSharedPreference shared;
    private RefreshPushTokenTask refreshPushTokenTask;

    /**
     * Runs before the messaging callbacks, so shared and refreshPushTokenTask are ready when
     * onNewToken or sendNotification use them; both are built on the application context.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        shared = MPSharedPreference.getInstance(getApplicationContext());
        refreshPushTokenTask = new RefreshPushTokenTask(getApplicationContext(), new BaseConnectionTask.UpdateUiListener<>());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i(TAG, token);

        refreshPushTokenTask.execute(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i(TAG, "GcmBroadcastReceiver");
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Messages without a notification payload, such as data-only messages, are only logged and
        // produce nothing else.
        if (notification != null) {

            String channelId = notification.getChannelId();

            String body = notification.getBody();
            String title = notification.getTitle();

            Bundle bundle = new Bundle();

            Map<String, String> data = remoteMessage.getData();

            // Every data value is copied as a string, so sendNotification reads keys like trap_id
            // and category with getString.
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }

            sendNotification(channelId, title, body, bundle);
        }
    }

    private void sendNotification(String channelId, String title, String body, Bundle bundle) {

        // Only a null title is replaced; an empty string sent by the server is kept as is.
        if (title == null) {
            title = getString(R.string.app_name);
        }

        String trapMode = null;
        String trapName = null;
        int notificationId = 0;

        boolean isMyAlert = false;
        boolean isSharedAlert = false;

        if (bundle != null) {
            String trapId = bundle.getString("trap_id");

            // The trap id doubles as notification id and PendingIntent request code, so a newer
            // message for trap 42 replaces the one shown for trap 42, while messages without
            // trap_id all share id 0.
            if (trapId != null) {
                notificationId = Integer.parseInt(trapId);
            }

            trapMode = bundle.getString("trap_owner");
            trapName = bundle.getString("category");
        }


        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("notification", bundle);

        PendingIntent contentIntent;
        // Android 12 (API 31) and later require a PendingIntent to state its mutability, hence
        // FLAG_IMMUTABLE there; FLAG_UPDATE_CURRENT lets a reused request code carry the newest
        // extras, and the bundle also goes in as the options argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(
                    getApplicationContext(), notificationId, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT, bundle);
        } else {
            contentIntent = PendingIntent.getActivity(
                    getApplicationContext(), notificationId, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT, bundle);
        }


        // An alert is a message whose category is "alert"; trap_owner "my" or "shared" says whose
        // trap it was, and only one flag can be set since trap_owner holds a single value.
        if (trapMode != null && trapMode.equals("my") && trapName != null && trapName.equals("alert")) {
            isMyAlert = true;
        }

        if (trapMode != null && trapMode.equals("shared") && trapName != null && trapName.equals("alert")) {
            isSharedAlert = true;
        }

        // Without a channel from the server, pick one by alert type
        if (channelId == null) {
            // Non-alert messages go to the report channel; a channel id sent by the server is used
            // unchanged, even for alerts.
            channelId = getString(R.string.notification_report_channel_id);

            if (isMyAlert) {
                channelId = getApplicationContext().getString(R.string.notification_own_alarms_channel_id);
            } else if (isSharedAlert) {
                channelId = getApplicationContext().getString(R.string.notification_shared_traps_alarms_channel_id);
            }
        }


        // The sound depends only on the alert type, not on the channel, so an alert on a server
        // channel still gets the user's chosen alarm sound in the builder; on Android 8 and later
        // the channel's own sound setting is what the system plays.
        Sound sound = Sound.DEFAULT;

        if (isMyAlert) {
            sound = shared.getPushOwnAlarmSound();
        } else if (isSharedAlert) {
            sound = shared.getPushSharedAlarmSound();
        }

        Log.i(TAG, "isMyAlert = " + isMyAlert + ", isSharedAlert = " + isSharedAlert + ", channelId = " + channelId + ", sound = " + sound);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentTitle(title)
                .addExtras(bundle)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_push)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);



        // If the drawable or its bitmap is null, the notification is posted without a large icon.
        BitmapDrawable largeIconDrawable = (BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_push_large_lollipop);

        if (largeIconDrawable != null) {
            Bitmap largeIconBitmap = largeIconDrawable.getBitmap();

            if (largeIconBitmap != null) {
                builder = builder.setLargeIcon(largeIconBitmap);
            }
        }

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(body);
        builder.setStyle(bigStyle);

        // Builds an android.resource URI from the package name and the sound's getResId value, a
        // form the platform resolves to a packaged raw resource.
        Uri soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/" + sound.getResId());

        builder.setSound(soundUri);

        Notification notificationBuilder = builder.build();
        // Vibration is OR-ed into the built Notification's defaults, leaving the builder's other
        // settings in place.
        notificationBuilder.defaults |= Notification.DEFAULT_VIBRATE;

        NotificationManager mGoogleNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(
                        Context.NOTIFICATION_SERVICE);

        if (mGoogleNotificationManager != null) {
            mGoogleNotificationManager.notify(notificationId, notificationBuilder);
        }

        // Sent even when no NotificationManager was found, so in-app listeners refresh either way;
        // the update extra is always true.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        Intent myUpdateIntent = new Intent(NOTIFICATION_RECEIVER);
        myUpdateIntent.putExtra("update", true);

        localBroadcastManager.sendBroadcast(myUpdateIntent);
    }
}
