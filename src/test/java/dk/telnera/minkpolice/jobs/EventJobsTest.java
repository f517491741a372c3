/*
 * Exercises a trap's event history end to end. It covers registering several kinds of event,
 * editing and deleting events and catches, likes, claims and sharing. It also checks which buttons
 * and choices a trap or a user gets. Each test opens a trap and acts on whichever screen top()
 * returns, using the step helpers, which settle the app after each click before the next step
 * looks. It then checks both the visible history rows and the fake server's events and traps
 * collections. added finds the event a test created by treating history_id values above 1000 as
 * new, while seeded records are fetched by their id.
 */
package dk.telnera.minkpolice.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import apphost.AppHost;
import dk.telnera.minkpolice.AppTest;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.screen.ChangeLocationScreen;
import dk.telnera.minkpolice.ui.screen.EventDetailsScreen;
import dk.telnera.minkpolice.ui.screen.RegisterCatchScreen;
import dk.telnera.minkpolice.ui.screen.TrapDetailsScreenNew;
import dk.telnera.minkpolice.ui.view.RegisterInfoView;

public class EventJobsTest extends ScreenTest
    {
    /**
     * These are the button labels for an unclaimed and a claimed alarm; UNCLAIM uses a typographic
     * apostrophe, so it must match the app's text character for character.
     */
    private static final String CLAIM = "I will take care of this";
    private static final String UNCLAIM = "I can’t take care of it after all";

    @Test
    public void registerCatchAddsItToTheHistory() throws Exception
        {
        openTrap(USER, "Creek 1");
        register("Register catch");
        pick("Mouse");
        enter(R.id.editTextBait, "Herring");
        done();
        waitFor(() -> rows().contains("Mouse"));
        // Exactly one event must have been added to trap 101, and added fails if there is none or
        // more than one.
        JsonObject e = added(101);
        assertEquals("trap_activated", str(e, "event_name"));
        assertEquals("mouse", str(e, "animal"));
        assertEquals("Herring", str(e, "bait"));
        // With no position entered, the catch is expected to carry the trap's own latitude.
        assertEquals(55.6761, e.get("latitude").getAsDouble(), 1e-6);
        }

    @Test
    public void registerCatchUnderAnArabicLocaleReachesTheServer() throws Exception
        {
        // The default locale is switched to Arabic and restored in finally, so later tests in the
        // same JVM run under the usual locale even if this one fails; passing means the catch
        // still reached the server and came back as a history row.
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try
            {
            openTrap(USER, "Creek 1");
            register("Register catch");
            pick("Mouse");
            done();
            waitFor(() -> rows().contains("Mouse"));
            }
        finally
            {
            Locale.setDefault(saved);
            }
        }

    @Test
    public void batteryChangeIsRegistered() throws Exception
        {
        openTrap(USER, "Creek 2");
        register("Battery change");
        pick("Alkaline");
        done();
        // The new battery row must come before the older tilt alarm in the history list.
        waitFor(() -> rows().indexOf("Battery changed") < rows().indexOf("Tilt alarm"));
        assertEquals("alkaline", str(added(102), "battery_type"));
        // The battery type is expected both on the new event and on trap record 102 itself.
        assertEquals("alkaline", str(stored("traps", "trap_id", 102), "battery_type"));
        }

    @Test
    public void trapCleanedIsRegisteredWithItsComment() throws Exception
        {
        openTrap(USER, "Creek 2");
        register("Trap cleaned");
        enter(R.id.editTextComment, "Scrubbed");
        done();
        waitFor(() -> rows().contains("Scrubbed"));
        JsonObject e = added(102);
        assertEquals("trap_cleaned", str(e, "event_name"));
        assertEquals("Scrubbed", str(e, "notes"));
        }

    @Test
    public void rotatingStickLocksTheTrap() throws Exception
        {
        // Sets a wakeup time on the sixth seeded trap and writes the collection back before the
        // app loads it.
        JsonArray traps = server.json("traps").getAsJsonArray();
        traps.get(5).getAsJsonObject().addProperty("wakeup", "2026-03-05T06:30:00Z");
        server.put("traps", traps);
        openTrap(USER, "Meadow");
        register("Online lock");
        Date wakeup = Date.from(Instant.parse("2026-03-05T06:30:00Z"));
        // The expected text is built with the same short English date format, so the check does
        // not depend on the exact pattern.
        assertEquals(DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH).format(wakeup),
                ((TextView) top().findViewById(R.id.textViewDate)).getText().toString());
        // Unlock and then lock: the final choice decides the event, which here is stored as
        // rotate_stick_right.
        tapOnTop("Unlock Trap");
        tapOnTop("Lock Trap");
        done();
        waitFor(() -> rows().contains("Stick turned right"));
        assertEquals("rotate_stick_right", str(added(106), "event_name"));
        }

    @Test
    public void runThroughModeSwitchesToCatching() throws Exception
        {
        openTrap(USER, "Creek 1");
        register("Run-through mode");
        tapOnTop("Ready to catch");
        done();
        waitFor(() -> rows().contains("Catching mode"));
        assertEquals("mode_catching", str(added(101), "event_name"));
        }

    @Test
    public void manualEventIsEditedAndDeleted()
        {
        openTrap(USER, "Creek 1");
        // A manual event opens in the register screen with its comment prefilled, rather than in
        // the details screen.
        tapRow("Washed");
        assertTrue(top() instanceof RegisterCatchScreen);
        assertEquals("Washed", text(R.id.editTextComment));
        enter(R.id.editTextComment, "Washed twice");
        done();
        waitFor(() -> rows().contains("Washed twice"));
        // The edit is expected to update event 4 in place rather than add a new event.
        assertEquals("Washed twice", str(event(4), "notes"));

        tapRow("Fresh fish");
        // Deleting goes through a confirmation dialog, which confirm accepts with its positive
        // button.
        top().findViewById(R.id.sectionDeleteCatch).performClick();
        confirm();
        // The wait lasts until the app is back on the trap and the list has reloaded without the
        // deleted row.
        waitFor(() -> top() instanceof TrapDetailsScreenNew && rows().contains("Washed twice") && !rows().contains("Fresh fish"));
        assertNull(event(5));
        }

    @Test
    public void eventDetailsShowTheAlarmAndItsCatch()
        {
        openTrap(USER, "Creek 1");
        tapRow("Mink");
        assertTrue(top() instanceof EventDetailsScreen);
        List<String> texts = AppHost.texts(top());
        // Each label must appear as a whole text, while the catch comment is checked as a
        // substring of some text.
        for (String t : new String[]{"Creek 1", "Trap activated.", "Mink", "9 ºC", "Share Event", "Delete Alarm"})
            {
            assertTrue(t + " in " + texts, texts.contains(t));
            }
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Big one")));
        }

    @Test
    public void likeIsToggledAndLikersAreListed()
        {
        openTrap(USER, "Creek 1");
        tapRow("Mink");
        // Liking adds the user's id 1 after the existing liker 3 and changes the label as expected
        // below, and liking again removes the id.
        assertEquals("\uD83D\uDCEF 1", text(R.id.textViewLikeText));
        top().findViewById(R.id.buttonLike).performClick();
        waitFor(() -> text(R.id.textViewLikeText).equals("\uD83D\uDCEF 2 Like "));
        assertEquals("[3,1]", event(3).get("likers").toString());

        // A long press lists the likers in a dialog, which is dismissed so it cannot catch later
        // clicks.
        top().findViewById(R.id.buttonLike).performLongClick();
        AppHost.settle(300);
        assertTrue(shows("Niels Nabo") && shows("Anna Jensen"));
        ShadowDialog.getLatestDialog().dismiss();

        top().findViewById(R.id.buttonLike).performClick();
        waitFor(() -> text(R.id.textViewLikeText).equals("\uD83D\uDCEF 1"));
        assertEquals("[3]", event(3).get("likers").toString());
        }

    @Test
    public void claimIsTakenAndGivenBack()
        {
        openTrap(USER, "Creek 2");
        tapRow("Tilt alarm");
        assertEquals(CLAIM, text(R.id.buttonTakeCare));
        top().findViewById(R.id.buttonTakeCare).performClick();
        waitFor(() -> text(R.id.buttonTakeCare).equals(UNCLAIM));
        // Claiming stores the user's id 1 in claimed_by, and giving the claim back removes the
        // field instead of setting it to null.
        assertEquals(1, event(11).get("claimed_by").getAsInt());

        top().findViewById(R.id.buttonTakeCare).performClick();
        waitFor(() -> text(R.id.buttonTakeCare).equals(CLAIM));
        assertFalse(event(11).has("claimed_by"));
        }

    @Test
    public void shareSendsTheTrapLink()
        {
        openTrap(USER, "Creek 2");
        tapRow("Tilt alarm");
        top().findViewById(R.id.buttonShareEvent).performClick();
        // Sharing is checked through the send intent the activity starts; its text must hold the
        // trap link, a map link with the trap's coordinates and a leading alarm line.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String body = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("https://app.trapwatch.example/en/#/trap/102"));
        assertTrue(body, body.contains("https://maps.google.com/maps?q=55.6772,12.5701"));
        assertTrue(body, body.startsWith("Alarm from trap Creek 2."));
        }

    @Test
    public void alarmIsDeleted()
        {
        openTrap(USER, "Creek 2");
        tapRow("Tilt alarm");
        top().findViewById(R.id.buttonDeleteCatch).performClick();
        confirm();
        waitFor(() -> top() instanceof TrapDetailsScreenNew && rows().contains("Battery changed") && !rows().contains("Tilt alarm"));
        assertNull(event(11));
        }

    @Test
    public void catchIsEditedAndDeleted()
        {
        openTrap(USER, "Creek 1");
        tapRow("Mink");
        // Opens the catch attached to the alarm. Saving updates event 3 in place, and the animal
        // is kept while the age and bait change.
        openCatch();
        assertEquals("Edit Catch", text(R.id.textViewTitle));
        assertEquals("fish", text(R.id.editTextBait));
        pick("Young");
        enter(R.id.editTextBait, "Eel");
        done();
        waitFor(() -> top() instanceof EventDetailsScreen);
        JsonObject e = event(3);
        assertEquals("Eel", str(e, "bait"));
        assertEquals("young", str(e, "age"));
        assertEquals("mink", str(e, "animal"));

        openCatch();
        // Deleting the catch removes event 3 itself, so the Mink row leaves the history.
        assertEquals("Delete Catch", text(R.id.buttonDeleteCatch));
        top().findViewById(R.id.sectionDeleteCatch).performClick();
        confirm();
        waitFor(() -> top() instanceof TrapDetailsScreenNew && rows().contains("Rat") && !rows().contains("Mink"));
        assertNull(event(3));
        }

    @Test
    public void catchPositionIsPinnedOnTheMap() throws Exception
        {
        openTrap(USER, "Creek 1");
        register("Register catch");
        top().findViewById(R.id.buttonChangeLocation).performClick();
        AppHost.settle(500);
        assertTrue(top() instanceof ChangeLocationScreen);
        // The long press must move the pin away from the trap's latitude 55.6761, and the 1e-4
        // tolerance allows for rounding between the map text, the register fields and the server.
        longPress(top().findViewById(R.id.containerMap), 0.25f, 0.25f);
        String lat = text(R.id.textViewLatitude);
        String lng = text(R.id.textViewLongitude);
        assertFalse(lat.isEmpty() || lat.equals("55.6761"));
        top().findViewById(R.id.imageDone).performClick();
        AppHost.settle(300);
        assertTrue(top() instanceof RegisterCatchScreen);
        double latitude = Double.parseDouble(lat), longitude = Double.parseDouble(lng);
        assertEquals(latitude, Double.parseDouble(text(R.id.editTextLatitude)), 1e-4);
        assertEquals(longitude, Double.parseDouble(text(R.id.editTextLongitude)), 1e-4);
        done();
        waitFor(() -> top() instanceof TrapDetailsScreenNew);
        JsonObject e = added(101);
        assertEquals(latitude, e.get("latitude").getAsDouble(), 1e-4);
        assertEquals(longitude, e.get("longitude").getAsDouble(), 1e-4);
        }

    @Test
    public void editableAndDeletableEventsOpenAsTheRulesSay()
        {
        openTrap(USER, "Creek 2");
        tapRow("Status OK");
        assertTrue(top() instanceof EventDetailsScreen);
        // A status event is read-only, a battery change can be deleted but not shared, and the
        // tilt alarm offers delete, share and claim and shows the like label with no count.
        assertFalse(shown(R.id.buttonDeleteCatch));
        assertFalse(shown(R.id.buttonShareEvent) || shown(R.id.buttonLike) || shown(R.id.buttonTakeCare));
        back();

        tapRow("Battery changed");
        assertTrue(top() instanceof EventDetailsScreen);
        assertTrue(shown(R.id.buttonDeleteCatch));
        assertFalse(shown(R.id.buttonShareEvent));
        back();

        tapRow("Tilt alarm");
        assertTrue(shown(R.id.buttonDeleteCatch) && shown(R.id.buttonShareEvent) && shown(R.id.buttonTakeCare));
        assertEquals("\uD83D\uDCEF", text(R.id.textViewLikeText));
        }

    @Test
    public void takeCareIsOfferedOnlyForOpenAlarms()
        {
        openTrap(USER, "Creek 1");
        tapRow("Mink");
        assertFalse(shown(R.id.buttonTakeCare));
        // The alarm shows exactly one RegisterInfoView for its catch and offers no claim.
        assertEquals(1, find(top(), RegisterInfoView.class).size());
        back();
        // The first back leaves the event details and the second leaves the trap screen.
        back();
        waitFor(() -> !(top() instanceof TrapDetailsScreenNew));

        tap("Fence");
        waitFor(() -> rows().contains("Trap activated."));
        tapRow("Trap activated.");
        assertFalse(shown(R.id.buttonTakeCare));
        // This alarm offers registering a catch but no claim.
        assertTrue(shown(R.id.buttonRegisterCatch));
        }

    @Test
    public void registeringNeedsTheTextsItShows() throws Exception
        {
        openTrap(USER, "Creek 1");
        register("Other event");
        View done = top().findViewById(R.id.imageDone);
        // Done stays disabled until the required text is filled: the comment for another event,
        // and the animal name once Other is picked.
        assertFalse(done.isEnabled());
        enter(R.id.editTextComment, "Fence repaired");
        assertTrue(done.isEnabled());
        back();

        register("Register catch");
        done = top().findViewById(R.id.imageDone);
        pick("Other");
        assertTrue(shown(R.id.editTextAnimalName));
        assertFalse(done.isEnabled());
        enter(R.id.editTextAnimalName, "Polecat");
        assertTrue(done.isEnabled());
        done();
        waitFor(() -> rows().contains("Polecat"));
        JsonObject e = added(101);
        assertEquals("other", str(e, "animal"));
        // Picking Other stores animal "other" and puts the typed name in animal_other.
        assertEquals("Polecat", str(e, "animal_other"));
        }

    @Test
    public void chooseDialogOffersWhatTheTrapSupports() throws Exception
        {
        openTrap(USER, "Creek 1");
        // Creek 1 is expected to offer run-through mode but not online lock, and Meadow the
        // reverse.
        List<String> items = chooseItems();
        assertTrue(items.contains("Run-through mode"));
        assertFalse(items.contains("Online lock"));
        back();
        waitFor(() -> !(top() instanceof TrapDetailsScreenNew));

        tap("Meadow");
        waitFor(() -> rows().contains("Stick turned left"));
        items = chooseItems();
        assertTrue(items.contains("Online lock"));
        assertFalse(items.contains("Run-through mode"));
        }

    @Test
    public void viewerCannotRegisterEvents() throws Exception
        {
        // For the viewer, the menu lacks Register Event and the alarm details hide the
        // register-catch button.
        openTrap(VIEWER, "Creek 1");
        List<String> items = menuItems();
        assertFalse(items.contains("Register Event"));
        assertTrue(items.contains("Filter"));
        tapRow("Trap activated.");
        assertTrue(top() instanceof EventDetailsScreen);
        assertFalse(shown(R.id.buttonRegisterCatch));
        }

    // ---- steps

    /** The texts of every row of the shown trap's history, as the user scrolls through it. */
    private List<String> rows()
        {
        List<String> texts = new ArrayList<>();
        // Any other screen in front gives an empty list, so waitFor conditions keep failing until
        // the trap screen is back.
        if (top() instanceof TrapDetailsScreenNew)
            {
            ListView list = top().findViewById(R.id.listViewEvent);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++)
                {
                // Each row is built fresh from the adapter with no recycled view, so rows outside
                // the visible area are included too.
                texts.addAll(AppHost.texts(adapter.getView(i, null, list)));
                }
            }
        return texts;
        }

    /** Taps the first history row holding the text. */
    private void tapRow(String text)
        {
        ListView list = top().findViewById(R.id.listViewEvent);
        ListAdapter adapter = list.getAdapter();
        // The loop starts after the header views, and the position passed on keeps counting them,
        // as the list's own positions do.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++)
            {
            View row = adapter.getView(i, null, list);
            if (AppHost.texts(row).contains(text))
                {
                list.performItemClick(row, i, adapter.getItemId(i));
                AppHost.settle(300);
                return;
                }
            }
        // The failure message lists every row text so the test shows what was actually there.
        fail("no row '" + text + "' in " + rows());
        }

    private List<String> chooseItems() throws Exception
        {
        // Collects the string form of each choice in the Register Event dialog, then dismisses the
        // dialog so the trap screen is left as it was.
        menu("Register Event");
        ListAdapter adapter = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            {
            items.add(String.valueOf(adapter.getItem(i)));
            }
        ShadowDialog.getLatestDialog().dismiss();
        return items;
        }

    private void register(String event) throws Exception
        {
        menu("Register Event");
        pickInDialog(event);
        // Every kind of event registered in these tests is expected to open the register screen.
        assertTrue(top() instanceof RegisterCatchScreen);
        }

    /** Turns the picker that offers the value to it, as a user's scroll does. */
    private void pick(String value)
        {
        for (NumberPicker picker : find(top(), NumberPicker.class))
            {
            // A picker without displayed values shows plain numbers and is skipped.
            int index = picker.getDisplayedValues() == null ? -1 : Arrays.asList(picker.getDisplayedValues()).indexOf(value);
            if (index >= 0)
                {
                try
                    {
                    // The private setValueInternal with notify set to true fires the value-change
                    // listener as a scroll would, which the public setValue does not do.
                    Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
                    set.setAccessible(true);
                    set.invoke(picker, index, true);
                    }
                catch (ReflectiveOperationException e)
                    {
                    // A reflection failure becomes a test failure rather than a checked exception.
                    throw new AssertionError(e);
                    }
                return;
                }
            }
        fail("no picker offers " + value);
        }

    private void openCatch()
        {
        // Taps the container of the first info view, which is the catch shown on the alarm
        // details.
        View info = find(top(), RegisterInfoView.class).get(0);
        info.findViewById(R.id.container).performClick();
        AppHost.settle(300);
        assertTrue(top() instanceof RegisterCatchScreen);
        }

    private void tapOnTop(String text)
        {
        for (TextView view : find(top(), TextView.class))
            {
            // Hidden views with the same text are passed over, and only the first visible match is
            // clicked.
            if (text.contentEquals(view.getText()) && view.isShown())
                {
                view.performClick();
                return;
                }
            }
        fail("'" + text + "' not on " + AppHost.texts(top()));
        }

    private void enter(int id, String text)
        {
        ((EditText) top().findViewById(id)).setText(text);
        }

    private String text(int id)
        {
        return ((TextView) top().findViewById(id)).getText().toString();
        }

    private boolean shown(int id)
        {
        return top().findViewById(id).isShown();
        }

    private void done()
        {
        View done = top().findViewById(R.id.imageDone);
        // The enabled check makes a form the screen would not accept fail here, with a clear
        // assertion.
        assertTrue(done.isEnabled());
        done.performClick();
        AppHost.settle(300);
        }

    private void confirm()
        {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(300);
        }

    private void back()
        {
        top().findViewById(R.id.imageBack).performClick();
        AppHost.settle(300);
        }

    /**
     * Walks the tree depth first, in child order, and includes the root view when it matches the
     * type.
     */
    private static <T extends View> List<T> find(View view, Class<T> type)
        {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view))
            {
            found.add(type.cast(view));
            }
        if (view instanceof ViewGroup)
            {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
                }
            }
        return found;
        }

    // ---- server state

    private JsonObject event(int id)
        {
        // Looks up a seeded event by history_id and returns null once it is deleted.
        return stored("events", "history_id", id);
        }

    private JsonObject stored(String collection, String key, int id)
        {
        for (JsonElement e : server.json(collection).getAsJsonArray())
            {
            // An item that lacks the key fails with an exception here rather than being skipped.
            if (e.getAsJsonObject().get(key).getAsInt() == id)
                {
                return e.getAsJsonObject();
                }
            }
        return null;
        }

    /** The one event added to the trap during the test. */
    private JsonObject added(int trapId)
        {
        JsonObject found = null;
        for (JsonElement e : server.json("events").getAsJsonArray())
            {
            JsonObject o = e.getAsJsonObject();
            // A history_id above 1000 marks an event created during the test.
            if (o.get("history_id").getAsInt() > 1000 && o.get("trap_id").getAsInt() == trapId)
                {
                assertNull("more than one event added", found);
                found = o;
                }
            }
        assertTrue("no event added", found != null);
        return found;
        }

    private static String str(JsonObject o, String key)
        {
        // A missing key and a JSON null both give null, so assertions can treat absent fields
        // alike.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
        }
    }
