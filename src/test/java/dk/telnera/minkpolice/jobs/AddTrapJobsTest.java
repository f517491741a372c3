/*
 * Drives the app through adding traps and changing a trap's serial number or position, then checks
 * what the fake server stored. Each test logs in and moves through screens by taps, simulated
 * scans or intents. It waits for the asynchronous work to finish and reads the result back through
 * trap, which searches the server's traps collection by name. A scan is simulated by handing the
 * code straight to the scanner view's decoder. The camera permission is granted before scanning,
 * because the last test shows that the scanner ignores codes while the permission is denied.
 */
package dk.telnera.minkpolice.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;


import apphost.AppHost;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.screen.ChangeLocationScreen;
import dk.telnera.minkpolice.ui.screen.TrapAddOrEditScreen;
import dk.telnera.minkpolice.ui.screen.TrapDetailsScreenNew;

public class AddTrapJobsTest extends JobSteps
    {
    @Test
    public void scanningACodeAddsTheTrap()
        {
        // The permission is granted before the scanner opens; without it the add-trap button only
        // requests it, as scannerWaitsForTheCameraPermission checks.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login(USER);
        click(activity.findViewById(R.id.add_trap));
        // The scanned text is a new-trap link that carries the serial in its sn parameter, and the
        // add screen is expected to derive the type and the default name "Trap " plus the serial
        // from it.
        scan("https://app.trapwatch.example/en/#/trap/new?sn=MP-2001");
        TrapAddOrEditScreen add = screen(TrapAddOrEditScreen.class);
        // The type label fills in asynchronously, so the test waits for it before it reads the
        // name.
        waitFor(() -> text(add, R.id.textViewType).equals("Magnet sensor"));
        assertEquals("Trap MP-2001", text(add, R.id.editTextName));
        click(add.findViewById(R.id.imageDone));
        waitFor(() -> trap("Trap MP-2001") != null);
        assertEquals("MP-2001", trap("Trap MP-2001").get("serial_no").getAsString());
        assertEquals("minkpolice", trap("Trap MP-2001").get("trap_type").getAsString());
        // The add screen is expected to close only after the save has reached the server.
        waitFor(() -> !showsScreen(TrapAddOrEditScreen.class));
        }

    @Test
    public void skippingTheScanAddsATrapToTheGroupAtMyLocation() throws Exception
        {
        // The location permissions plus a last-known GPS fix at 55.7, 12.6 give "Use My Current
        // Location" a position to report.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.7);
        here.setLongitude(12.6);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        login(USER);
        tap("River bank");
        waitFor(() -> shows("Creek 2"));
        menu("New Trap");
        // Skipping the scan opens an empty add screen, so the serial and the position are entered
        // by hand below.
        tap("SKIP");
        TrapAddOrEditScreen add = screen(TrapAddOrEditScreen.class);
        tap("Set On Map");
        waitFor(() -> shows("Use My Current Location"));
        tap("Use My Current Location");
        click(screen(ChangeLocationScreen.class).findViewById(R.id.imageDone));
        // The latitude field holds 55.7, the fix set above, which shows that the chosen location
        // came back from the map screen.
        assertEquals("55.7", text(add, R.id.editTextLatitude));
        View done = add.findViewById(R.id.imageDone);
        ((EditText) add.findViewById(R.id.editTextName)).setText("Pond 2");
        // With only a name entered, done stays disabled; it is expected to enable once the serial
        // is filled in.
        assertFalse(done.isEnabled());
        ((EditText) add.findViewById(R.id.editTextSerialNumber)).setText("MP-2002");
        click(done);
        waitFor(() -> trap("Pond 2") != null);
        JsonObject trap = trap("Pond 2");
        assertEquals("MP-2002", trap.get("serial_no").getAsString());
        // The trap is expected in group 2, the group opened before "New Trap", and Gson prints
        // that list as the array text.
        assertEquals("[2]", trap.get("groups").toString());
        assertEquals(55.7, trap.get("latitude").getAsDouble(), 1e-9);
        assertEquals(12.6, trap.get("longitude").getAsDouble(), 1e-9);
        }

    @Test
    public void scanningInTrapSettingsSwapsTheSerial() throws Exception
        {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login(USER);
        openTrapSettings("Creek 1");
        TrapAddOrEditScreen edit = screen(TrapAddOrEditScreen.class);
        click(edit.findViewById(R.id.scanBarCode));
        // From the settings screen a bare serial is accepted rather than a link, and it goes
        // straight into the serial field.
        scan("MP-2001");
        assertEquals("MP-2001", text(edit, R.id.editTextSerialNumber));
        click(edit.findViewById(R.id.imageDone));
        waitFor(() -> "MP-2001".equals(trap("Creek 1").get("serial_no").getAsString()));
        }

    @Test
    public void newTrapDeepLinkOpensTheAddScreen()
        {
        login(USER);
        // The link is delivered as a new intent to the running activity, and the settle gives the
        // add screen time to appear.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.trapwatch.example/en/#/trap/new?sn=MP-2002")));
        AppHost.settle(300);
        TrapAddOrEditScreen add = screen(TrapAddOrEditScreen.class);
        // Serial MP-2002 is expected to resolve to a tilt sensor, which is stored with trap_type
        // "tilt".
        waitFor(() -> text(add, R.id.textViewType).equals("Tilt sensor"));
        assertEquals("MP-2002", text(add, R.id.editTextSerialNumber));
        click(add.findViewById(R.id.imageDone));
        waitFor(() -> trap("Trap MP-2002") != null);
        assertEquals("tilt", trap("Trap MP-2002").get("trap_type").getAsString());
        }

    @Test
    public void pinningATrapOnTheMapMovesIt() throws Exception
        {
        login(USER);
        openTrapSettings("Box by the pond");
        tap("Set On Map");
        ChangeLocationScreen map = screen(ChangeLocationScreen.class);
        // The test waits until the map screen shows the trap's stored latitude, so the change
        // after the press is measured from that value.
        waitFor(() -> text(map, R.id.textViewLatitude).equals("55.679"));
        // The map's drawing surface has no id here, so it is found by the suffix of its class
        // name.
        View surface = find(map, v -> v.getClass().getName().endsWith("GoogleMap$Surface"));
        // A long press a quarter of the way in from the top left picks a point north of the trap,
        // so the latitude must grow.
        longPress(surface, 0.25f, 0.25f);
        double latitude = Double.parseDouble(text(map, R.id.textViewLatitude));
        double longitude = Double.parseDouble(text(map, R.id.textViewLongitude));
        assertTrue(latitude > 55.679);
        click(map.findViewById(R.id.imageDone));
        // The check uses exact equality because the stored latitude is expected to match the value
        // parsed from the map screen's text.
        waitFor(() -> trap("Box by the pond").get("latitude").getAsDouble() == latitude);
        assertEquals(longitude, trap("Box by the pond").get("longitude").getAsDouble(), 1e-9);
        }

    @Test
    public void scannerWaitsForTheCameraPermission()
        {
        login(USER);
        click(activity.findViewById(R.id.add_trap));
        // The add-trap button is expected to request the permission with code 11100, and both
        // results below are fed back under that code.
        assertEquals(11100, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(11100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shows("To use this feature, please enable camera access"));
        // While the permission is denied, a scan must not open the add screen.
        scan("MP-2001");
        assertFalse(showsScreen(TrapAddOrEditScreen.class));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // After the grant the notice goes away and the next scan works without the scanner being
        // reopened.
        activity.onRequestPermissionsResult(11100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(shows("To use this feature, please enable camera access"));
        scan("MP-2001");
        assertEquals("Trap MP-2001", text(screen(TrapAddOrEditScreen.class), R.id.editTextName));
        }

    /**
     * Opens the settings of a trap in the "North fields" group. It waits first for the trap list
     * and then for the details screen to show that trap, because both load asynchronously.
     */
    private void openTrapSettings(String name) throws Exception
        {
        tap("North fields");
        waitFor(() -> shows(name));
        tap(name);
        waitFor(() -> showsScreen(TrapDetailsScreenNew.class) && text(screen(TrapDetailsScreenNew.class), R.id.textViewTrapName).equals(name));
        menu("Trap Settings");
        }

    /**
     * Passes the code to the scanner view's decoder as if the camera had read it, then settles the
     * app so the resulting screen can appear.
     */
    private void scan(String code)
        {
        ((CodeScannerView) activity.findViewById(R.id.scanner_view)).decode(code);
        AppHost.settle(300);
        }

    /**
     * Returns the first trap in the server's traps collection whose trap_name equals the name, or
     * null; the waitFor conditions above keep polling while it is null.
     */
    private JsonObject trap(String name)
        {
        for (JsonElement trap : server.json("traps").getAsJsonArray())
            {
            if (name.equals(trap.getAsJsonObject().get("trap_name").getAsString()))
                {
                return trap.getAsJsonObject();
                }
            }
        return null;
        }
    }
