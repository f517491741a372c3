/*
 * Drives the trap screens end to end through helpers inherited from ScreenTest: a test logs in,
 * taps, types or drags, waits for the screen to change, then checks the texts on screen, the
 * request paths the app sent or the server's stored trap. It covers the group list with search and
 * refresh, a group's traps, the alert filter, catch statistics, a trap's details, history, event
 * filter and alarm diagram, and editing and deleting a trap. Expected texts and counts rest on the
 * seeded data, in which All Traps holds six traps and Creek 1 has trap id 101.
 */
package dk.telnera.minkpolice.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import apphost.AppHost;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.DatePicker;

public class TrapJobsTest extends ScreenTest
    {
    @Test
    public void listsGroupsSearchesAndRefreshes() throws Exception
        {
        login(USER);
        // All Traps and My Traps lead the list ahead of the four named groups, each row followed
        // by its alert and trap counts, and the list ends with the end-of-list note.
        assertEquals(List.of("Traps", "Search", "All Traps", "Alert Count: 2", "Trap Count: 6", "My Traps", "Alert Count: 1",
                "Trap Count: 5", "Farm buildings", "Alert Count: 0", "Trap Count: 1", "Neighbour farm", "Alert Count: 1",
                "Trap Count: 1", "North fields", "Alert Count: 1", "Trap Count: 3", "River bank", "Alert Count: 1",
                "Trap Count: 2", "Entries download is complete."), AppHost.texts(top()));
        EditText search = find(R.id.editTextSearch);
        search.setText("river");
        // Calling onEditorAction with the search action stands in for the keyboard's search key;
        // it must send /groups?search=river, and the results carry no All Traps row.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !on("North fields"));
        assertTrue(on("River bank"));
        assertFalse(on("All Traps"));
        // Dragging the list down by 500 must refresh it: the unfiltered first page, offset 0 with
        // 20 per page, comes back with both leading groups, and the search field is cleared.
        drag(find(R.id.listViewTraps), 500);
        waitFor(() -> on("North fields") && on("All Traps"));
        assertEquals("", search.getText().toString());
        assertTrue(requests().containsAll(List.of("/groups?search=river", "/groups?offset=0&count=20")));
        }

    @Test
    public void opensAGroupsTraps()
        {
        login(USER);
        tap("River bank");
        waitFor(() -> on("Creek 2"));
        List<String> texts = AppHost.texts(top());
        assertEquals("River bank", texts.get(0));
        assertTrue(on("Creek 1"));
        assertFalse(on("Barn door"));
        assertTrue(requests().contains("/trapsoverview?group_id=2&offset=0&count=20"));
        // a keyboard's Go or Next key hands the search field no key event
        EditText search = find(R.id.editTextSearch);
        // Any other IME action leaves the list as it is; Creek 2 is checked straight away, without
        // waiting.
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertTrue(on("Creek 2"));
        }

    @Test
    public void filtersOnlyAlerts() throws Exception
        {
        login(USER);
        tap("All Traps");
        waitFor(() -> on("Barn door"));
        // Choosing the alert filter leaves its label on screen and asks for is_active=1; choosing
        // Filter: All Traps removes that label and shows the other traps again.
        menu("Filter: Only Alerts");
        waitFor(() -> !on("Barn door"));
        assertTrue(on("Filter: Only Alerts"));
        // Creek 1 and Fence are the alerting traps, matching the alert count of 2 on All Traps.
        assertTrue(on("Creek 1") && on("Fence"));
        assertFalse(on("Creek 2") || on("Meadow") || on("Box by the pond"));
        menu("Filter: All Traps");
        waitFor(() -> on("Barn door") && on("Meadow"));
        assertFalse(on("Filter: Only Alerts"));
        assertTrue(requests().contains("/trapsoverview?group_id=0&is_active=1&offset=0&count=20"));
        }

    @Test
    public void showsCatchStatistics() throws Exception
        {
        login(USER);
        tap("All Traps");
        waitFor(() -> on("Creek 1"));
        menu("Statistics");
        // The chart draws nothing until its data is set, so finding Mink among the pie's drawn
        // texts marks that the first load is in.
        waitFor(() -> new Drawing(find(R.id.pieBarChart)).texts.contains("Mink"));
        assertEquals(Map.of("Mink", "2", "Rat", "2", "Polecat", "1"), slices(new Drawing(find(R.id.pieBarChart)).texts));
        tap("Bar");
        waitFor(() -> find(R.id.horizontalBarChat).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pieBarChart).getVisibility());
        pass(500);
        assertTrue(new Drawing(find(R.id.horizontalBarChat)).texts.containsAll(List.of("Mink", "Rat", "Polecat")));
        tap("Pie");
        // Three /statscatches loads so far, one for each view shown (pie, bar, pie), so the date
        // request awaited below comes after them.
        waitFor(() -> statsLoads() == 3);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -7);
        find(R.id.buttonStartDate).performClick();
        DatePicker picker = find(DatePicker.class);
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        // time_from is the start day in yyyy-MM-dd form and the default locale; only the newest
        // request is checked for it.
        String from = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(start.getTime());
        waitFor(() ->
            {
            List<String> requests = requests();
            return requests.get(requests.size() - 1).contains("time_from=" + from);
            });
        waitFor(() -> !new Drawing(find(R.id.pieBarChart)).texts.contains("Mink"));
        // Mink drops out once the start is 7 days back, leaving Rat 2 and Polecat 1 of the 5
        // catches.
        assertEquals(Map.of("Rat", "2", "Polecat", "1"), slices(new Drawing(find(R.id.pieBarChart)).texts));
        assertEquals(View.GONE, picker.getVisibility());
        Calendar end = Calendar.getInstance();
        // An end 10 days back lies before the 7-day start, so the range holds no catch and the
        // chart draws no text.
        end.add(Calendar.DAY_OF_YEAR, -10);
        find(R.id.buttonEndDate).performClick();
        find(DatePicker.class).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        waitFor(() -> on("No catches for the chosen dates"));
        assertTrue(new Drawing(find(R.id.pieBarChart)).texts.isEmpty());
        }

    @Test
    public void showsATrapsDetailsAndHistory()
        {
        openTrap(USER, "Creek 1");
        List<String> texts = AppHost.texts(top());
        assertEquals("Creek 1", texts.get(0));
        assertTrue(texts.containsAll(List.of("Device ON", "MP-1001", "By the old willow")));
        // History is what follows the HISTORY header: three activations, the third row being one
        // of them, with Registered and then the end-of-list note last.
        List<String> history = texts.subList(texts.indexOf("HISTORY") + 1, texts.size());
        assertEquals("Trap activated.", history.get(2));
        assertEquals(List.of("Registered", "Entries download is complete."), history.subList(history.size() - 2, history.size()));
        assertEquals(3, Collections.frequency(history, "Trap activated."));
        assertTrue(requests().containsAll(List.of("/history?trap_id=101&event_name=all", "/trapsoverview?trap_id=101")));
        }

    @Test
    public void filtersATrapsEvents() throws Exception
        {
        openTrap(USER, "Creek 1");
        menu("Filter");
        pickInDialog("Only Alarm Events");
        waitFor(() -> !on("Status OK"));
        List<String> texts = AppHost.texts(top());
        // Only Alarm Events keeps all three activations and drops the other events; the request is
        // matched only on trap_id first and event_name=alarms last.
        assertEquals(3, Collections.frequency(texts, "Trap activated."));
        assertFalse(texts.contains("Registered") || texts.contains("Trap cleaned"));
        assertTrue(requests().stream().anyMatch(r -> r.startsWith("/history?trap_id=101&") && r.endsWith("&event_name=alarms")));
        }

    @Test
    public void showsATrapsAlarmDiagram() throws Exception
        {
        openTrap(USER, "Creek 1");
        menu("Statistics");
        // The diagram is 15 days by 24 hours, 360 rects, each read as its fill color.
        waitFor(() -> new Drawing(find(R.id.statsAlarmsView)).rects.size() == 15 * 24);
        assertEquals("Creek 1", AppHost.texts(top()).get(0));
        Map<Integer, Integer> cells = new HashMap<>();
        for (int color : new Drawing(find(R.id.statsAlarmsView)).rects)
            {
            cells.merge(color, 1, Integer::sum);
            }
        // the three alarms of the last 14 days fall in three hours: 357 empty cells and 3 alarm cells
        assertEquals(List.of(3, 357), cells.values().stream().sorted().collect(Collectors.toList()));
        }

    @Test
    public void editsATrap() throws Exception
        {
        openTrap(USER, "Creek 1");
        menu("Trap Settings");
        EditText name = find(R.id.editTextName);
        assertEquals("Creek 1", name.getText().toString());
        name.setText("Creek One");
        ((EditText) find(R.id.editTextNote)).setText("Moved upstream");
        // The switch click turns the trap module off; the server record must then show the new
        // name, the note and is_switched_on false, while serial_no, left untouched, stays MP-1001.
        find(R.id.switchTrapModule).performClick();
        find(R.id.imageDone).performClick();
        waitFor(() -> on("Switched off") && on("Creek One"));
        JsonObject trap = trap(101);
        assertEquals("Creek One", trap.get("trap_name").getAsString());
        assertEquals("Moved upstream", trap.get("notes").getAsString());
        assertFalse(trap.get("is_switched_on").getAsBoolean());
        assertEquals("MP-1001", trap.get("serial_no").getAsString());
        }

    @Test
    public void deletesATrap() throws Exception
        {
        openTrap(USER, "Creek 1");
        menu("Trap Settings");
        tap("Delete Trap");
        assertTrue(shows("Are you sure you want to delete this trap?"));
        tap("OK");
        waitFor(() -> on("Creek 2") && !on("Creek 1"));
        assertEquals("All Traps", AppHost.texts(top()).get(0));
        assertEquals(null, trap(101));
        // The comma in the searched text keeps a longer id such as 1010 from matching 101.
        assertFalse(server.json("events").toString().contains("\"trap_id\":101,"));
        }

    private long statsLoads()
        {
        return requests().stream().filter(r -> r.startsWith("/statscatches?")).count();
        }

    /** The pie's legend labels (its first texts) with the values drawn on their slices (the rest, in the same order). */
    private static Map<String, String> slices(List<String> texts)
        {
        Map<String, String> out = new HashMap<>();
        // Half the texts are legend labels and half values: with 6 texts n is 3, pairing Mink, Rat
        // and Polecat with texts 3, 4 and 5; an odd last text is left out, and an empty list gives
        // an empty map.
        int n = texts.size() / 2;
        for (int i = 0; i < n; i++)
            {
            out.put(texts.get(i), texts.get(n + i));
            }
        return out;
        }
    }
