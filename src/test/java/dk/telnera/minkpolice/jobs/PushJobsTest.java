/*
 * Feeds push messages to the app's FCM service under Robolectric and checks what follows: the
 * posted notification and its channel, the local "update" broadcast, the screen a notification tap
 * opens, a reloaded trap list, a trap link, and the registration of a new push token on the test
 * server. push() builds the intent a push delivery carries, runs the service's start command
 * synchronously and reads back the notification posted under the numeric trap id. Every test
 * except the first logs in before anything is pushed.
 */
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
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import dk.telnera.minkpolice.AppTest;
import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.gcm.FcmMessagingService;
import dk.telnera.minkpolice.engine.network.MPConnection;

public class PushJobsTest extends AppTest
    {
    /** Delivers an alarm push for one of the user's traps as the push service would. */
    private Notification push(String trapId, String trapName)
        {
        // The gcm.notification keys carry the title and body as Firebase messaging reads them; the
        // remaining extras are the message's data fields.
        Intent intent = new Intent()
                .putExtra("gcm.notification.title", "Alarm")
                .putExtra("gcm.notification.body", trapName + " has caught something")
                .putExtra("trap_id", trapId)
                .putExtra("trap_name", trapName)
                .putExtra("category", "alert")
                .putExtra("trap_owner", "my");
        // create() followed by startCommand hands the intent to the service at once, so the
        // notification is posted before the next line runs.
        Robolectric.buildService(FcmMessagingService.class, intent).create().startCommand(0, 1);
        // The notification is looked up under the trap id as a number ("101" gives 101); if none
        // was posted under that id the result is null and the caller's first assertion fails.
        return shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(Integer.parseInt(trapId));
        }

    @Test
    public void pushShowsAnAlarmNotification()
        {
        List<Intent> broadcasts = new ArrayList<>();
        // Records every broadcast sent on the service's receiver action, to check that a push also
        // tells the running app to refresh.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver()
            {
            @Override
            public void onReceive(Context context, Intent intent)
                {
                broadcasts.add(intent);
                }
            }, new IntentFilter(FcmMessagingService.NOTIFICATION_RECEIVER));
        Notification notification = push("101", "Creek 1");
        assertEquals("own_alarms", notification.getChannelId());
        assertEquals("Alarms of my traps", activity.getSystemService(NotificationManager.class).getNotificationChannel("own_alarms").getName());
        assertEquals("Alarm", shadowOf(notification).getContentTitle());
        assertEquals("Creek 1 has caught something", shadowOf(notification).getContentText());
        // The saved intent is the one inside the notification's PendingIntent, i.e. what a tap
        // would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The trap id travels inside a bundle extra named "notification", not as a top-level
        // extra.
        assertEquals("101", tap.getBundleExtra("notification").getString("trap_id"));
        assertEquals(1, broadcasts.size());
        assertTrue(broadcasts.get(0).getBooleanExtra("update", false));
        }

    @Test
    public void tappingTheNotificationOpensTheTrap()
        {
        login(USER);
        Intent tap = shadowOf(push("102", "Creek 2").contentIntent).getSavedIntent();
        // the tap finishes the running MainActivity and starts it anew (FLAG_ACTIVITY_CLEAR_TOP)
        activity.finish();
        // The old activity is driven fully through destruction before a new one is built from the
        // tap intent; setup() then creates, starts and resumes it, and the activity field is
        // repointed so that shows() reads the new screen.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        activity = controller.get();
        // the serial number is shown only in the trap's details
        waitFor(() -> shows("MP-1002"));
        }

    @Test
    public void pushReloadsTheShownTrapList()
        {
        login(USER);
        tap("All Traps");
        waitFor(() -> shows("Creek 2"));
        String token = MPSharedPreference.getInstance(activity).getString("Token");
        // Renames trap 102 on the server through the app's own connection with the logged-in
        // token, so the new name can only appear if the push makes the list reload from the
        // server.
        assertEquals(200, new MPConnection(activity).doPut(Uri.parse("/traps"), "{\"trap_id\":102,\"trap_name\":\"Creek Two\"}", token).getHttpResult());
        push("102", "Creek Two");
        waitFor(() -> shows("Creek Two"));
        }

    @Test
    public void trapLinkOpensTheTrap()
        {
        login(USER);
        // The link's fragment names trap 103; delivering it as a new intent to the running
        // activity must open that trap, whose details show its serial.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.trapwatch.example/#/trap/103")));
        waitFor(() -> shows("TS-1003"));
        }

    @Test
    public void newPushTokenIsSentToTheServer()
        {
        login(USER);
        // An ACTION_NEW_TOKEN intent makes the service handle a fresh token, which should then be
        // sent for the logged-in user.
        Robolectric.buildService(FcmMessagingService.class, new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)).create().startCommand(0, 1);
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // Polls the server's push registrations until one holds this device token for user 1 with
        // device type "GCM".
        waitFor(() -> server.json("push").getAsJsonArray().asList().stream().map(JsonElement::getAsJsonObject)
                .anyMatch(p -> p.get("device_token").getAsString().equals(token) && p.get("user_id").getAsInt() == 1
                        && p.get("device_type").getAsString().equals("GCM")));
        }
    }
