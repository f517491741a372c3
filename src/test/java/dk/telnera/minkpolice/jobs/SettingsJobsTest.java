/*
 * Tests the settings screens against the test server's stored settings of user 1, kept under the
 * key "1". A test first seeds the server where it needs other data, then openSettings logs in,
 * opens the settings screen and waits until the language button is enabled; it then acts through
 * the JobSteps helpers and polls stored() until the server holds the expected values. time()
 * formats an hour and minute with the activity's time format, so expected texts follow the
 * device's 12- or 24-hour setting. Tests that change static state, the server URL or the
 * isTrapsensor flag, put it back in a finally block.
 */
package dk.telnera.minkpolice.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.Map;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.ui.screen.DataListScreen;
import dk.telnera.minkpolice.ui.screen.ExactTimeScreen;
import dk.telnera.minkpolice.ui.screen.ForgotPasswordScreen;
import dk.telnera.minkpolice.ui.screen.HelpScreen;
import dk.telnera.minkpolice.ui.screen.NotificationScreen;
import dk.telnera.minkpolice.ui.screen.SettingsScreen;

public class SettingsJobsTest extends JobSteps
    {
    @Test
    public void settingsShowTheStoredValuesAndTheVersion()
        {
        SettingsScreen settings = openSettings();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switchModuleBuzzers)).isChecked());
        assertEquals("Wake Up", text(settings, R.id.textViewExactTimeText));
        // Both stored wake-up times, 07:00 and 19:30, are shown on one line joined by " • ".
        assertEquals(time(7, 0) + " • " + time(19, 30), text(settings, R.id.textViewExactTime));
        assertEquals(USER, text(settings, R.id.textViewProfile));
        // The version is shown as name followed by the build number in parentheses.
        assertEquals("2.16.0(99)", text(settings, R.id.textViewVersion));
        }

    @Test
    public void buzzerSwitchIsSaved()
        {
        SettingsScreen settings = openSettings();
        click(settings.findViewById(R.id.switchModuleBuzzers));
        // The switch started on, so one click must end with the server's buzzer flag false.
        waitFor(() -> !stored().get("buzzer").getAsBoolean());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.switchModuleBuzzers)).isChecked());
        }

    @Test
    public void buzzerSwitchIsSavedWhenTheServerSentNoFlag()
        {
        JsonObject stored = server.json("settings").getAsJsonObject();
        // With the flag removed the switch starts off, so one click must store buzzer as true.
        stored.getAsJsonObject("1").remove("buzzer");
        server.put("settings", stored);
        SettingsScreen settings = openSettings();
        click(settings.findViewById(R.id.switchModuleBuzzers));
        waitFor(() -> stored().has("buzzer") && stored().get("buzzer").getAsBoolean());
        }

    @Test
    public void buzzerSwitchLeavesTheScreenFreeWhileTheServerIsSlow() throws Exception
        {
        SettingsScreen settings = openSettings();
        SwitchCompat buzzer = settings.findViewById(R.id.switchModuleBuzzers);
        // A listening socket on a free loopback port that the test never accepts on, with a
        // backlog of one, so the app's request to it gets no answer.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
            {
            MPConnection.setUrlServer("https://localhost:" + silent.getLocalPort());
            long start = System.currentTimeMillis();
            click(buzzer);
            // The click must return within five seconds, so the update cannot be waiting on the
            // unanswered request on the thread that handles the click.
            assertTrue(System.currentTimeMillis() - start < 5000);
            // The switch shows the new state at once, before the server answers.
            assertFalse(buzzer.isChecked());
            }
        finally
            {
            // The real server URL is restored before the wait below, whatever the outcome, so
            // later requests reach the test server.
            MPConnection.setUrlServer(server.url());
            }
        // the closed connection fails the update, which flips the switch back
        waitFor(buzzer::isChecked);
        }

    @Test
    public void notificationOptionsAreSavedForEveryChannel()
        {
        openSettings();
        tap("Notification Options");
        NotificationScreen options = screen(NotificationScreen.class);
        // The options screen repeats the wake-up times shown on the settings screen.
        assertTrue(shows(time(7, 0) + " • " + time(19, 30)));
        click(options.findViewById(R.id.ownStatus).findViewById(R.id.switchView));
        tap("Email");
        click(options.findViewById(R.id.shareAlarm).findViewById(R.id.switchView));
        tap("SMS");
        // Without SMS enabled for the workspace, the SMS tab shows only this notice and hides the
        // options' scroll view.
        assertTrue(shows("SMS notifications are not enabled for your account. Please contact support to enable them."));
        assertEquals(View.GONE, options.findViewById(R.id.scrollView).getVisibility());
        click(options.findViewById(R.id.done));
        waitFor(() -> !showsScreen(NotificationScreen.class));
        JsonObject saved = stored().getAsJsonObject("notifications");
        // Compared as JSON text, so the key order sms, push, email matters as well as the values.
        assertEquals("{\"alert\":{\"sms\":true,\"push\":true,\"email\":true},\"report\":{\"sms\":false,\"push\":true,\"email\":true}}", saved.get("my").toString());
        assertEquals("{\"alert\":{\"sms\":false,\"push\":true,\"email\":true},\"report\":{\"sms\":false,\"push\":false,\"email\":false}}", saved.get("shared").toString());
        }

    @Test
    public void emailAddressesAreAddedUpToTenAndDeleted()
        {
        // Nine seeded addresses mean one more reaches the limit of ten.
        setList("mails", "email", 9);
        openSettings();
        tap("Notification Options");
        tap("Email");
        tap("Email Addresses");
        click(screen(DataListScreen.class).findViewById(R.id.imageAdd));
        addEntry("field@example.com");
        waitFor(() -> stored().getAsJsonArray("mails").size() == 10);
        // With ten addresses the summary shows the first one and counts the other nine, with two
        // spaces before "and".
        assertTrue(shows("a1@example.com  and 9 more..."));
        tap("Email Addresses");
        // At ten entries the add button is disabled; deleting one enables it again.
        assertFalse(screen(DataListScreen.class).findViewById(R.id.imageAdd).isEnabled());
        // A long press on an entry asks to confirm its deletion, and OK deletes it.
        view("a1@example.com").performLongClick();
        tap("OK");
        waitFor(() -> stored().getAsJsonArray("mails").size() == 9);
        assertFalse(stored().get("mails").toString().contains("a1@"));
        assertTrue(screen(DataListScreen.class).findViewById(R.id.imageAdd).isEnabled());
        }

    @Test
    public void phoneNumbersAreAddedUpToFiveAndDeleted()
        {
        // Enabling SMS for the workspace opens the SMS tab's phone list, which otherwise shows
        // only the not-enabled notice.
        JsonObject workspace = server.json("workspace").getAsJsonObject();
        workspace.addProperty("enable_sms_recurring_payments", true);
        server.put("workspace", workspace);
        // Four seeded numbers mean one more reaches the limit of five.
        setList("phones", "phone", 4);
        openSettings();
        tap("Notification Options");
        tap("SMS");
        tap("Phone Numbers");
        click(screen(DataListScreen.class).findViewById(R.id.imageAdd));
        addEntry("4520123456");
        waitFor(() -> stored().getAsJsonArray("phones").size() == 5);
        // The number is typed without a plus and stored with one: 4520123456 becomes
        // "+4520123456".
        assertTrue(stored().get("phones").toString().contains("\"+4520123456\""));
        tap("Phone Numbers");
        assertFalse(screen(DataListScreen.class).findViewById(R.id.imageAdd).isEnabled());
        view("+4520123456").performLongClick();
        tap("OK");
        waitFor(() -> stored().getAsJsonArray("phones").size() == 4);
        assertTrue(screen(DataListScreen.class).findViewById(R.id.imageAdd).isEnabled());
        }

    @Test
    public void phoneNotificationSettingsOpen()
        {
        openSettings();
        tap("Notification Options");
        tap("Open Phone/Tablet Settings");
        // The button must start the system's notification settings for this app's package.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(activity.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        }

    @Test
    public void notificationLanguageIsSaved()
        {
        SettingsScreen settings = openSettings();
        tap("Notification Language");
        tap("Deutsch");
        waitFor(() -> text(settings, R.id.textViewLanguage).equals("Deutsch"));
        // Picking "Deutsch" stores the language code "de".
        assertEquals("de", stored().get("notifications_language").getAsString());
        }

    @Test
    public void wakeUpTimesAreSavedDailyAndWeekly()
        {
        SettingsScreen settings = openSettings();
        tap("Wake Up");
        ExactTimeScreen times = screen(ExactTimeScreen.class);
        // Turns the second wake-up off, so only the first time is saved and shown.
        click(times.findViewById(R.id.switchWakeUpTwo));
        click(times.findViewById(R.id.buttonTimeOne));
        TimePicker picker = (TimePicker) find(times, v -> v instanceof TimePicker);
        picker.setHour(6);
        picker.setMinute(15);
        click(times.findViewById(R.id.imageDone));
        waitFor(() -> !showsScreen(ExactTimeScreen.class) && text(settings, R.id.textViewExactTime).equals(time(6, 15)));
        // wakeUp() gathers every key starting with "wakeup", so this exact text also proves that
        // no second time and no other wake-up key remains.
        assertEquals("{\"wakeup_1_hours\":6,\"wakeup_1_minutes\":15}", wakeUp().toString());
        tap("Wake Up");
        tap("Weekly");
        // The weekly tab's default day and time are read from the screen, not fixed, and must
        // reappear on the settings screen.
        String day = text(screen(ExactTimeScreen.class), R.id.textViewEvery);
        String at = text(screen(ExactTimeScreen.class), R.id.textViewWeeklyTime);
        click(screen(ExactTimeScreen.class).findViewById(R.id.imageDone));
        waitFor(() -> text(settings, R.id.textViewExactTime).equals("Every " + day + " at " + at));
        assertEquals("Weekly", text(settings, R.id.textViewExactTimeText));
        // The day is stored as its first three letters in lower case, e.g. "Monday" gives "mon".
        assertEquals(day.substring(0, 3).toLowerCase(), wakeUp().get("wakeup_weekly_day").getAsString());
        }

    @Test
    public void periodicWakeUpIsSnappedShownAndSavedInTheOtherFlavor()
        {
        // Without both hour keys and with a repeat of 5 hours, the settings load in periodic mode.
        JsonObject settings = server.json("settings").getAsJsonObject();
        settings.getAsJsonObject("1").remove("wakeup_2_hours");
        settings.getAsJsonObject("1").remove("wakeup_1_hours");
        settings.getAsJsonObject("1").addProperty("wakeup_repeat", 5);
        server.put("settings", settings);
        // Switches the app to its other flavor for this test only; the finally block sets it back
        // for other tests.
        MainActivity.isTrapsensor = false;
        try
            {
            SettingsScreen screen = openSettings();
            assertEquals("Periodically", text(screen, R.id.textViewExactTimeText));
            // The stored 5 is snapped to 6 on display, and saving writes the snapped value back.
            assertEquals("Every 6 hour(s)", text(screen, R.id.textViewExactTime));
            tap("Periodically");
            assertEquals("6", text(screen(ExactTimeScreen.class), R.id.textViewPeriod));
            click(screen(ExactTimeScreen.class).findViewById(R.id.imageDone));
            // Compared as a double, so 6 passes whether the server holds it as an integer or a
            // decimal.
            waitFor(() -> stored().get("wakeup_repeat").getAsDouble() == 6);
            // The delivery-type button being enabled again shows that the save has finished.
            waitFor(() -> !showsScreen(ExactTimeScreen.class) && screen.findViewById(R.id.buttonClickDeliveryType).isEnabled());
            tap("Notification Options");
            assertTrue(shows("Every 6 hour(s)"));
            }
        finally
            {
            MainActivity.isTrapsensor = true;
            }
        }

    @Test
    public void helpPageIsLoadedFromTheServerWithTheUsersHeaders()
        {
        openSettings();
        tap("Help");
        ShadowWebView web = shadowOf((WebView) screen(HelpScreen.class).findViewById(R.id.webView));
        assertEquals(server.url() + "/help", web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        String token = MPSharedPreference.getInstance(activity).getString("Token");
        // The request token belongs to user 1 on the server, and the help page must be loaded with
        // it as a bearer header and English as the language.
        assertEquals(1, server.json("tokens").getAsJsonObject().get(token).getAsInt());
        assertEquals("Bearer " + token, headers.get("Authorization"));
        assertEquals("en", headers.get("Accept-Language"));
        }

    private SettingsScreen openSettings()
        {
        login(USER);
        // Uses click() so the test fails if the settings button is disabled.
        click(activity.findViewById(R.id.buttonSettings));
        SettingsScreen settings = screen(SettingsScreen.class);
        // The language button is enabled once the settings have loaded, so tests start with the
        // server's values shown.
        waitFor(() -> settings.findViewById(R.id.buttonClickLanguage).isEnabled());
        return settings;
        }

    /** Types into the add screen of a list as a user would, key by key, and confirms. */
    private void addEntry(String entry)
        {
        // The add screen of both lists is a ForgotPasswordScreen whose field has the email id,
        // also for phone numbers.
        ForgotPasswordScreen add = screen(ForgotPasswordScreen.class);
        EditText field = add.findViewById(R.id.editTextEmail);
        for (char key : entry.toCharArray())
            {
            // Appending one character at a time lets any text watcher see each key as typing
            // would.
            field.append(String.valueOf(key));
            }
        click(add.findViewById(R.id.imageDone));
        // Done closes both the add screen and the list, returning to the notification options.
        waitFor(() -> !showsScreen(DataListScreen.class));
        }

    /** Gives user 1 the entries a1.. of a notification list on the server. */
    private void setList(String list, String key, int count)
        {
        JsonObject settings = server.json("settings").getAsJsonObject();
        JsonArray entries = new JsonArray();
        for (int i = 1; i <= count; i++)
            {
            JsonObject entry = new JsonObject();
            entry.addProperty(key, list.equals("mails") ? "a" + i + "@example.com" : "+45000000" + i);
            entries.add(entry);
            }
        // Replaces user 1's whole list before the app loads it.
        settings.getAsJsonObject("1").add(list, entries);
        server.put("settings", settings);
        }

    private JsonObject stored()
        {
        // Read fresh from the server on each call, so polls see the latest saved values.
        return server.json("settings").getAsJsonObject().getAsJsonObject("1");
        }

    private JsonObject wakeUp()
        {
        JsonObject wakeUp = new JsonObject();
        stored().entrySet().stream().filter(e -> e.getKey().startsWith("wakeup")).forEach(e -> wakeUp.add(e.getKey(), e.getValue()));
        return wakeUp;
        }

    private String time(int hour, int minute)
        {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Formats with the activity's 12- or 24-hour setting, e.g. 7:00 becomes "7:00 AM" or
        // "07:00".
        return DateFormat.getTimeFormat(activity).format(calendar.getTime());
        }
    }
