/*
 * Starts FcmMessagingService with an intent of message extras and reads back the notification that
 * Robolectric's NotificationManager shadow keeps under the trap id. The test checks that the
 * channel follows the owner and the category, and that an explicit channel extra overrides them.
 * It also checks that a second message for the same trap replaces the first, and that a message
 * without a body shows nothing.
 */
package dk.telnera.minkpolice.engine.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dk.telnera.minkpolice.R;

@RunWith(RobolectricTestRunner.class)
public class FcmMessagingServiceTest
    {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Delivers a message with the given extras and returns the notification shown for the trap. */
    private Notification receive(int trapId, String... extras)
        {
        // The trap id goes in as text but is also the notification id, so receive looks up the
        // result by the same number.
        Intent intent = new Intent().putExtra("trap_id", String.valueOf(trapId));
        // Extras are key, value pairs, so their count has to be even.
        for (int i = 0; i < extras.length; i += 2)
            {
            intent.putExtra(extras[i], extras[i + 1]);
            }
        // startCommand runs after create, as the system would run it, and returns once the message
        // is handled, so the notification can be read right away.
        Robolectric.buildService(FcmMessagingService.class, intent).create().startCommand(0, 1);
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(trapId);
        }

    @Test
    public void channelFollowsOwnerAndCategory()
        {
        Notification shared = receive(105, "gcm.notification.body", "b", "trap_owner", "shared", "category", "alert");
        assertEquals("shared_traps_alarms", shared.getChannelId());
        assertEquals(app.getString(R.string.app_name), shadowOf(shared).getContentTitle());
        receive(101, "gcm.notification.body", "b", "trap_owner", "my", "category", "alert");
        // a report for the same trap replaces its alarm
        assertEquals("reports", receive(101, "gcm.notification.body", "b", "trap_owner", "my", "category", "report").getChannelId());
        // Only two notifications remain, for traps 105 and 101, because the report for 101
        // replaced its alarm instead of adding one.
        assertEquals(2, shadowOf(app.getSystemService(NotificationManager.class)).size());
        // An explicit channel extra wins over the category: an alert that names the reports
        // channel lands there.
        assertEquals("reports", receive(102, "gcm.notification.android_channel_id", "reports", "trap_owner", "my", "category", "alert").getChannelId());
        // With no body extra, nothing is posted, so the lookup gives null.
        assertNull(receive(103, "trap_owner", "my", "category", "alert"));
        }
    }
