/*
 * Checks finer rules of the trap screens with the same ScreenTest helpers: when the My Traps group
 * appears, when the group list asks for another page, how history is grouped by day and paged
 * against a server snapshot, how coordinates are clamped and formatted as typed, what a viewer
 * cannot edit, and how a bar chart's date range is cut. Tests act on the UI, then check on-screen
 * texts, the logged request paths or the server's stored trap. The history test adds its own
 * events through the server's /event endpoint, authorised with the login token read from
 * preferences.
 */
package dk.telnera.minkpolice.jobs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.net.ssl.HttpsURLConnection;

import apphost.AppHost;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.ui.view.DatePicker;

public class TrapRulesTest extends ScreenTest
    {
    @Test
    public void myTrapsGroupOnlyWhenItDiffersFromAllTraps()
        {
        // This account sees one trap in one group, so My Traps would repeat All Traps and is left
        // out.
        login("neighbour@example.com");
        assertEquals(List.of("Traps", "Search", "All Traps", "Alert Count: 1", "Trap Count: 1", "Neighbour farm",
                "Alert Count: 1", "Trap Count: 1", "Entries download is complete."), AppHost.texts(top()));
        }

    @Test
    public void groupsPageOnlyAtTheEndAndWithoutSearch() throws Exception
        {
        login(USER);
        View list = find(R.id.listViewTraps);
        // The first drag up does not reach the list's end and asks for nothing; the second does
        // and asks for the next page at offset 4, the number of named groups on the first page.
        drag(list, -300);
        assertFalse(requests().contains("/groups?offset=4&count=20"));
        drag(list, -300);
        assertTrue(requests().contains("/groups?offset=4&count=20"));
        // the later page adds no synthetic groups and keeps the first
        List<String> texts = AppHost.texts(top());
        assertEquals(1, Collections.frequency(texts, "All Traps"));
        assertEquals(1, Collections.frequency(texts, "My Traps"));
        assertTrue(texts.contains("River bank"));
        // asked marks the log position, so the final check sees only the requests made after the
        // second page.
        int asked = requests().size();
        drag(list, -300);
        drag(list, -300);
        EditText search = find(R.id.editTextSearch);
        search.setText("farm");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !on("River bank"));
        drag(list, -300);
        drag(list, -300);
        // The only request after asked is the search: no page was asked for after the second, and
        // none while search results are shown.
        assertEquals(List.of("/groups?search=farm"), requests().subList(asked, requests().size()));
        }

    @Test
    @Config(qualifiers = "w400dp-h4000dp") // a screen tall enough to show the whole history
    public void historyGroupsEventsByDayAndPagesOnFromTheSnapshot() throws Exception
        {
        login(USER);
        String token = MPSharedPreference.getInstance(activity).getString("Token");
        for (int i = 1; i <= 15; i++)
            {
            // three notes a day, 13 to 17 days back, older than the seeded history
            postNote(token, ZonedDateTime.now().minusDays(12 + (i + 2) / 3).withHour(12 - (i + 2) % 3), String.format("N%02d", i));
            }
        tap("All Traps");
        waitFor(() -> on("Creek 1"));
        tap("Creek 1");
        waitFor(() -> on("Pull up to load more entries."));
        assertOneTitlePerDay();
        // Eleven of the 15 notes fit on the first page, which ends where offset 20 begins.
        assertEquals(11, notes());
        View list = find(R.id.listViewEvent);
        // N16 is posted after the first page was read, so the page request below still carries
        // that page's snapshot_id, 24.
        postNote(token, ZonedDateTime.now().minusMinutes(1), "N16");
        drag(list, -300);
        drag(list, -300);
        assertTrue(requests().contains("/history?trap_id=101&offset=20&snapshot_id=24&event_name=all"));
        // a new event changed the snapshot: the first page comes again, with it on top
        waitFor(() -> on("N16"));
        assertOneTitlePerDay();
        // Still 11: N16 on top pushed one older note off the reloaded first page.
        assertEquals(11, notes());
        assertTrue(on("Pull up to load more entries."));
        drag(list, -300);
        drag(list, -300);
        // This time snapshot 25 is current, so the next page is appended, bringing all 16 notes,
        // N01 to N16, on screen.
        assertTrue(requests().contains("/history?trap_id=101&offset=20&snapshot_id=25&event_name=all"));
        waitFor(() -> on("Entries download is complete."));
        // the day cut by the page end keeps one title
        assertOneTitlePerDay();
        assertEquals(16, notes());
        }

    /**
     * Posts one event of type other for trap 101 straight to the test server, with the time as an
     * offset date-time and the text as its notes; any status other than 200 fails the test.
     */
    private void postNote(String token, ZonedDateTime time, String notes) throws Exception
        {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(server.url() + "/event").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setDoOutput(true);
        connection.getOutputStream().write(("{\"trap_id\":101,\"type\":\"other\",\"time\":\""
                + time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")) + "\",\"data\":{\"notes\":\"" + notes + "\"}}").getBytes(UTF_8));
        assertEquals(200, connection.getResponseCode());
        }

    private void assertOneTitlePerDay()
        {
        // Day titles are texts made of a capitalised word ending in day, a comma and more; more
        // than five must show, and a repeat would mean one day split under two titles, listed in
        // the failure message.
        List<String> titles = AppHost.texts(top()).stream().filter(t -> t.matches("[A-Z][a-z]+day, .*")).collect(Collectors.toList());
        assertTrue(titles.size() > 5);
        assertEquals(titles.toString(), titles.size(), new HashSet<>(titles).size());
        }

    private long notes()
        {
        return AppHost.texts(top()).stream().filter(t -> t.matches("N\\d\\d")).count();
        }

    @Test
    public void latitudeAndLongitudeAreFormattedAsTyped() throws Exception
        {
        openTrap(USER, "Creek 1");
        menu("Trap Settings");
        EditText latitude = find(R.id.editTextLatitude);
        EditText longitude = find(R.id.editTextLongitude);
        assertEquals("55.6761", latitude.getText().toString());
        // Typed digits get a point after two places for latitude and three for longitude, and
        // out-of-range values clamp: 5567 gives 55.67, 12345 gives 123.45, 95 gives 90, -1905
        // gives -180, and -.5 gives -5.
        latitude.setText("95");
        assertEquals("90", latitude.getText().toString());
        latitude.setText("5567");
        assertEquals("55.67", latitude.getText().toString());
        longitude.setText("-1905");
        assertEquals("-180", longitude.getText().toString());
        longitude.setText("-.5");
        assertEquals("-5", longitude.getText().toString());
        longitude.setText("12345");
        assertEquals("123.45", longitude.getText().toString());
        find(R.id.imageDone).performClick();
        // Saving does not finish at once, so the server record is polled until latitude reads
        // 55.67; longitude is then compared with a delta of 0.
        waitFor(() -> trap(101).get("latitude").getAsDouble() == 55.67);
        assertEquals(123.45, trap(101).get("longitude").getAsDouble(), 0);
        }

    @Test
    public void viewerGetsNoEditEntries() throws Exception
        {
        login(VIEWER);
        assertEquals(View.GONE, activity.findViewById(R.id.add_trap).getVisibility());
        tap("All Traps");
        waitFor(() -> on("Creek 1"));
        tap("Creek 1");
        waitFor(() -> on("HISTORY") && on("Registered"));
        // A viewer gets no add-trap button and only Statistics and Filter in the trap menu, with
        // no Trap Settings.
        assertEquals(List.of("Statistics", "Filter"), menuItems());
        }

    @Test
    public void barChartRangeIsCutToThirtyDays() throws Exception
        {
        login(USER);
        tap("All Traps");
        waitFor(() -> on("Creek 1"));
        menu("Statistics");
        tap("Bar");
        waitFor(() -> requests().stream().filter(r -> r.startsWith("/statscatches?")).count() == 2);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -60);
        find(R.id.buttonStartDate).performClick();
        find(DatePicker.class).updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String from = day.format(start.getTime());
        start.add(Calendar.DAY_OF_YEAR, 31);
        String to = day.format(start.getTime());
        // Two /statscatches requests mark the pie load and the bar load; a start 60 days back must
        // then ask for All Traps, group_id 0, with time_to set 31 days after time_from.
        waitFor(() -> requests().contains("/statscatches?group_id=0&time_from=" + from + "&time_to=" + to));
        }
    }
