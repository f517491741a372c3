/*
 * Drives the map tab: each test logs in, opens the map and lets the app's clock run, then reads
 * what the map's drawing surface paints through the Drawing canvas to check markers, background
 * colour and the trap list. A single trap's marker is recognised by its height, which equals the
 * bitmap ImageStore returns for a null priority; any taller bitmap is taken as a cluster. A tap at
 * (20, 20) on the surface switches to full screen, where the list is hidden and the map-type
 * button is shown.
 */
package dk.telnera.minkpolice.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;

import java.util.List;

import apphost.AppHost;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.ImageStore;
import dk.telnera.minkpolice.engine.MPSharedPreference;

public class MapJobsTest extends ScreenTest
    {
    private void openMap()
        {
        login(USER);
        tap("Map");
        // Three seconds of app time let the map load the traps and place its markers before
        // anything is read from the drawing.
        pass(3000);
        }

    /** The map's drawing surface. */
    private View surface()
        {
        // Drawing this first child into a Drawing records every marker bitmap with its position.
        return ((ViewGroup) find(R.id.mapView)).getChildAt(0);
        }

    /** The height of a single trap's marker image. */
    private int trapIcon()
        {
        return ImageStore.getInstance(activity).getBitmapToEventPriority(null).getHeight();
        }

    private List<Rect> markers()
        {
        // Each drawBitmap call on the surface becomes one Rect of the bitmap's size at its drawn
        // corner.
        return new Drawing(surface()).places;
        }

    private boolean full()
        {
        // Full screen is judged only by the list under the map not being VISIBLE, so GONE and
        // INVISIBLE both count.
        return activity.findViewById(R.id.map_screen).findViewById(R.id.listView).getVisibility() != View.VISIBLE;
        }

    @Test
    public void showsTrapsInClustersAndAList()
        {
        openMap();
        assertEquals(List.of("Creek 1", "Creek 2", "Barn door", "Box by the pond", "Fence"), AppHost.texts(find(R.id.listView)));
        assertTrue(requests().contains("/maptraps"));
        List<Rect> markers = markers();
        // The first marker taller than a single trap's icon is the cluster, or null if every
        // marker is single.
        Rect cluster = markers.stream().filter(m -> m.height() > trapIcon()).findFirst().orElse(null);
        // Five traps drawn as fewer than five bitmaps, one of them a cluster, means some traps
        // were grouped.
        assertTrue(markers.toString(), markers.size() < 5 && cluster != null);
        // Tapping the cluster's centre splits it, so after two seconds all five traps must be
        // drawn at single-icon height.
        tapAt(surface(), cluster.centerX(), cluster.centerY());
        pass(2000);
        markers = markers();
        assertEquals(5, markers.size());
        assertTrue(markers.stream().allMatch(m -> m.height() == trapIcon()));
        }

    @Test
    public void switchesAndKeepsTheMapType()
        {
        openMap();
        // The colour is the last one passed to drawColor while the surface draws.
        int road = new Drawing(surface()).color;
        tapAt(surface(), 20, 20);
        find(R.id.imageMapType).performClick();
        pass(500);
        tap("Satellite");
        pass(500);
        int satellite = new Drawing(surface()).color;
        assertNotEquals(road, satellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, MPSharedPreference.getInstance(activity).getInt("MapType"));
        // Leaving for the Traps tab and coming back must keep the satellite colour and leave the
        // map out of full screen.
        tap("Traps");
        tap("Map");
        pass(1000);
        assertFalse(full());
        assertEquals(satellite, new Drawing(surface()).color);
        }

    @Test
    public void opensATrapFromTheMap()
        {
        openMap();
        tap("Creek 1");
        pass(2000);
        View map = surface();
        // After the list tap, the wanted marker is centred horizontally on the surface with its
        // bottom edge on the vertical centre; get() fails the test if no marker is placed so.
        Rect creek = markers().stream().filter(m -> m.centerX() == map.getWidth() / 2 && m.bottom == map.getHeight() / 2).findFirst().get();
        // The tap lands ten pixels above the marker's top edge, off the marker itself.
        tapAt(map, creek.centerX(), creek.top - 10);
        waitFor(() -> on("HISTORY") && on("Registered"));
        assertEquals("Creek 1", AppHost.texts(top()).get(0));
        assertTrue(on("MP-1001"));
        }

    @Test
    public void goesFullScreenAndBack()
        {
        openMap();
        assertFalse(full());
        tapAt(surface(), 20, 20);
        assertTrue(full());
        assertFalse(on("Creek 1"));
        assertEquals(View.VISIBLE, find(R.id.imageMapType).getVisibility());
        find(R.id.imageBack).performClick();
        pass(1000);
        assertFalse(full());
        assertTrue(on("Creek 1"));
        // Back restores the list and hides the map-type button again (GONE, not merely invisible).
        assertEquals(View.GONE, activity.findViewById(R.id.imageMapType).getVisibility());
        assertFalse(markers().isEmpty());
        }
    }
