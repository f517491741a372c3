package dk.telnera.minkpolice.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import dk.telnera.minkpolice.AppTest;
import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.engine.gcm.FcmMessagingService;

public class PushJobsTest extends AppTest
    {
    /** Delivers a push as the push service would: "gcm.notification.*" keys and trap data. */
    private void push(String trapId, String trapName)
        {
        Intent intent = new Intent()
                .putExtra("gcm.notification.title", "Alarm")
                .putExtra("gcm.notification.body", trapName + " has caught something")
                .putExtra("trap_id", trapId)
                .putExtra("trap_name", trapName)
                .putExtra("category", "alert")
                .putExtra("trap_owner", "my");
        Robolectric.buildService(FcmMessagingService.class, intent).create().startCommand(0, 1);
        }

    @Test
    public void pushShowsAnAlarmNotification()
        {
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver()
            {
            @Override
            public void onReceive(Context context, Intent intent)
                {
                broadcasts.add(intent);
                }
            }, new IntentFilter(FcmMessagingService.NOTIFICATION_RECEIVER));
        push("101", "Creek 1");
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals("own_alarms", notification.getChannelId());
        assertEquals("Alarms of my traps", manager.getNotificationChannel("own_alarms").getName());
        assertEquals("Alarm", shadowOf(notification).getContentTitle());
        assertEquals("Creek 1 has caught something", shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("101", tap.getBundleExtra("notification").getString("trap_id"));
        assertEquals(1, broadcasts.size());
        assertTrue(broadcasts.get(0).getBooleanExtra("update", false));
        }

    @Test
    public void tappingTheNotificationOpensTheTrap()
        {
        login(USER);
        push("102", "Creek 2");
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(102);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        activity = controller.get();
        AppHost.settle(2500);
        waitFor(() -> shows("xxx"));
        }
    }
