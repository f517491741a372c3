package dk.telnera.minkpolice.ui.view.map;

import android.Manifest;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;

/**
 * Mapview som indeholder google maps.
 */
public class MapView extends FrameLayout implements OnMapReadyCallback {

    public interface OnEnableMyLocationListener {
        void onDisableMyLocation();
        void onEnableMyLocation();
    }

    public interface OnMapReadyListener {
        void onMapReady(GoogleMap googleMap);
    }

    /**
     * One shared instance for getInstance. It keeps the first context it was built with.
     */
    private static MapView mapView;
    private MapFragment fragmentMap;
    private GoogleMap googleMap;

    private OnEnableMyLocationListener onEnableMyLocationListener;
    private OnMapReadyListener onMapReadyListener;
    private LocationManager locationManager;
    private LocationListener locationListener;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Created lazily. Later calls ignore their context until the instance is dropped in
     * getGoogleMap.
     */
    public static MapView getInstance(Context context) {
        if (mapView == null) {
            mapView = new MapView(context);
        }
        return mapView;
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The context must be a MainActivity. Otherwise the cast fails, the exception is ignored,
     * fragmentMap stays null, and no map will ever load.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.map_view, this, true);

        try {
            // Hvis googleMap ikke allerede er sat, opret en ny.
            if (googleMap == null) {
                this.fragmentMap = new MapFragment();
                FragmentManager manager = ((MainActivity) context).getFragmentManager();
                // The new MapFragment replaces whatever sits in R.id.mapView. The map itself
                // arrives later through getMapAsync.
                manager.beginTransaction().replace(R.id.mapView, fragmentMap).commit();
            }
        } catch (Exception e) {

        }

        // Location Manager til positions opdateringer.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Does nothing unless both fine and coarse location are granted. The listener only reacts to
     * GPS being switched on or off and ignores position updates.
     */
    public void initLocationManager() {
        // Tjek for permission.
        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Initialiser listener for, hvis lokation ændres.
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                    enableLocation();
                }

                @Override
                public void onProviderDisabled(String provider) {
                    disableLocation();
                }
            };

            // Tilføj lokations listener.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10.0f, locationListener);

            // Hvis GPS er aktiveret, vis lokation.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                enableLocation();
            }
        }
    }

    /**
     * setMyLocationEnabled needs the location permission, so it is checked again here. The
     * listener is told even while the map is not ready yet.
     */
    private void disableLocation() {
        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Kun hvis google map eksisterer, gør lokation utilgængelig.
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(false);
            }
            // Brugeren skal gøes opmærksom på, at GPS ikke er tilgængelig.
            if (onEnableMyLocationListener != null) {
                onEnableMyLocationListener.onDisableMyLocation();
            }
        }
    }

    /**
     * Same permission rule as disableLocation. With no map yet, only the listener is notified.
     */
    private void enableLocation() {
        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Kun hvis google map eksisterer, gør lokation tilgængelig.
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
            }
            // Brugeren skal gøes opmærksom på, at GPS er tilgængelig.
            if (onEnableMyLocationListener != null) {
                onEnableMyLocationListener.onEnableMyLocation();
            }
        }
    }

    /**
     * Stopper lokations opdateringerne og slår lokation fra på kortet.
     */
    public void removeLocationManager() {
        // Tjek for permission.
        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Fjern listener.
            if (locationListener != null && locationManager != null) {
                // Both may be null if initLocationManager never ran with permission.
                locationManager.removeUpdates(locationListener);
            }
            disableLocation();
        }
    }

    /**
     * Returner Google Map. Hvis der eksisterer en så fjern alt, hvis der ikke eksisterer så hent en.
     */
    public GoogleMap getGoogleMap() {
        // Der findes allerede et google map.
        if (googleMap != null) {
            // Listeners are reset before clear, so each caller starts from a blank map with
            // default handlers.
            initEventsForGoogleMap();
            googleMap.clear();
        }
        // Der findes ikke et google map, så map fragmentet sættes til at hente et asynkront.
        if (googleMap == null) {
            if (fragmentMap != null) {
                // Asynchronous. This call still returns null, and the map reaches callers through
                // OnMapReadyListener.
                fragmentMap.getMapAsync(this);
            } else {
                // Without a fragment the shared instance is dropped, so the next getInstance
                // builds a fresh view.
                mapView = null;
            }
        }
        return googleMap;
    }

    /**
     * Kalder onEnableMyLocation, hvis google map findes.
     */
    public void showMyLocation() {
        // Only notifies the listener and leaves the my-location layer as it is.
        if (googleMap != null) {
            // Brugeren skal gøes opmærksom på, at GPS er tilgængelig.
            if (onEnableMyLocationListener != null) {
                onEnableMyLocationListener.onEnableMyLocation();
            }
        }
    }

    /**
     * Metoden bliver kaldt, når google map er klar. Derved kan google map gemmes
     * og bruges efterfølgende.
     *
     * @param googleMap Google map
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored so later getGoogleMap calls return it directly instead of requesting it again.
        this.googleMap = googleMap;
        if (onMapReadyListener != null) {
            onMapReadyListener.onMapReady(googleMap);
        }
    }

    private void initEventsForGoogleMap(){
        // A null adapter brings back the default info window. The null listeners remove handlers
        // set by earlier screens.
        googleMap.setInfoWindowAdapter(null);
        googleMap.setOnMarkerDragListener(null);
        googleMap.setOnMapLongClickListener(null);
        googleMap.setOnInfoWindowClickListener(null);
        googleMap.setOnMarkerClickListener(null);
        googleMap.setOnCameraMoveListener(null);
        googleMap.setOnMapClickListener(null);
    }

    public void setOnEnableMyLocationListener(OnEnableMyLocationListener onEnableMyLocationListener) {
        this.onEnableMyLocationListener = onEnableMyLocationListener;
    }

    public void setOnMapReadyListener(OnMapReadyListener onMapReadyListener) {
        this.onMapReadyListener = onMapReadyListener;
    }
}
