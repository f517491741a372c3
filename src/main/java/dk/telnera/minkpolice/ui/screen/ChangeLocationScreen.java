/*
 * Shows a screen where the user places or moves one draggable marker on a shared Google map to
 * pick a location for a trap or a catch. The chosen coordinates go to a listener, or first to the
 * server when a trap is edited on its own. init moves the shared MapView into this layout and
 * wires the map-type slider. updateShow resets the map, registers map events and location checks,
 * and places the starting marker from the catch or trap coordinates. currentMarker is the shared
 * state: long press, dragging and "use my location" create or move it, and the done button reads
 * its position. Callers set the trap, catch, listener and edit flag before the screen is shown.
 */
package dk.telnera.minkpolice.ui.screen;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask;
import dk.telnera.minkpolice.engine.asynctask.trap.EditTrapTask;
import dk.telnera.minkpolice.engine.model.Catch;
import dk.telnera.minkpolice.engine.model.Trap;
import dk.telnera.minkpolice.ui.view.VerticalSlider;
import dk.telnera.minkpolice.ui.view.map.MapView;

public class ChangeLocationScreen extends StackView
{

    /**
     * The one marker the user positions. It is null until it is placed, and googleMap.clear() in
     * updateShow drops it again. The done handler and sendLocationToListener read its position.
     */
    private Marker currentMarker;
    private ImageView imageMapType;
    private VerticalSlider verticalSlider;
    /**
     * The shared MapView singleton. It is moved into this screen's container in init.
     */
    private MapView instance;
    private Localizer localizer;
    private ImageView done;
    private TextView textViewHint;
    private TextView textViewLatitudeText;
    private TextView textViewLongitudeText;
    private TextView textViewLatitude;
    private TextView buttonUseMyLocation;
    private TextView textViewLongitude;
    private RelativeLayout sectionMyLocation;
    private TextView textViewTitle;
    private Trap trap;
    private Catch aCatch;
    /**
     * Null until the map is ready. onMapReadyListener fills it in later, so every map operation
     * checks it first.
     */
    private GoogleMap googleMap;
    private RelativeLayout progressBar;
    /**
     * Read by the done button only when a trap is set without a catch. true sends the new position
     * to the server; false only notifies the listener.
     */
    private Boolean withEditRequest;

    private OnChangeLocationPositionListener listener;

    /**
     * Saves an edited trap position on the server. On success it notifies the listener, hides
     * progress and leaves the screen. On error it only hides progress, so the user stays on the
     * map with the marker unchanged.
     */
    private final EditTrapTask taskEdit = new EditTrapTask(getContext(), new BaseConnectionTask.IUpdateUiListener<EditTrapTask.ResponseParam>()
    {
        @Override public void onSuccess(EditTrapTask.ResponseParam result)
        {
            // The listener is told before the screen is popped, so the caller gets the new
            // coordinates while this screen's state is still intact.
            sendLocationToListener();
            hideProgress();
            ((MainActivity)getContext()).onBackPressed();
        }

        @Override public void onError(Exception error)
        {
            hideProgress();
        }

        @Override public void onStartLoading()
        {
            showProgress();
        }
    });


    /**
     * These constructors do no setup of their own; the layout and views are built in init.
     */
    public ChangeLocationScreen(Context context)
    {
        super(context);
    }


    public ChangeLocationScreen(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ChangeLocationScreen(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void init()
    {
        // Inflating with this as root attaches the layout directly to this view, so the returned
        // view is the screen itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.change_location_screen, this);
        localizer = Localizer.getInstance(getContext());
        progressBar = view.findViewById(R.id.progressBar);

        textViewTitle = view.findViewById(R.id.textViewTitle);
        ImageView imageBack = view.findViewById(R.id.imageBack);
        done = view.findViewById(R.id.imageDone);

        RelativeLayout containerMap = view.findViewById(R.id.containerMap);
        instance = MapView.getInstance(getContext());
        // The map view is shared, so detach it from any previous screen first
        RelativeLayout parent = (RelativeLayout) instance.getParent();
        if (parent != null)
        {
            // A View can have only one parent. Adding the shared map while another screen still
            // holds it would throw IllegalStateException.
            parent.removeView(instance);
        }
        containerMap.addView(instance);

        // Null if the map has not finished loading. onMapReady later stores the real map and calls
        // updateShow again.
        googleMap = instance.getGoogleMap();

        textViewHint = view.findViewById(R.id.textViewHint);
        textViewLatitudeText = view.findViewById(R.id.textViewLatitudeText);
        textViewLatitude = view.findViewById(R.id.textViewLatitude);
        textViewLongitudeText = view.findViewById(R.id.textViewLongitudeText);
        textViewLongitude = view.findViewById(R.id.textViewLongitude);
        sectionMyLocation = view.findViewById(R.id.sectionMyLocation);
        buttonUseMyLocation = view.findViewById(R.id.buttonUseMyLocation);
        imageMapType = view.findViewById(R.id.imageMapType);
        verticalSlider = view.findViewById(R.id.vertical_slider);

        // options is the map-type constant chosen in the slider. It is saved under "MapType" so
        // updateShow can restore it the next time the screen is shown.
        verticalSlider.setListener((options) ->
                                   {
                                       if (googleMap != null)
                                       {
                                           googleMap.setMapType(options);
                                           MPSharedPreference.getInstance(getContext()).setInt("MapType", options);
                                           closeMapType();
                                       }
                                   });

        // Toggles the slider and swaps the icon to collapse. closeMapType later swaps it back to
        // expand.
        imageMapType.setOnClickListener((v) ->
                                        {
                                            if (verticalSlider.isOpen())
                                            {
                                                closeMapType();
                                            }
                                            else
                                            {
                                                verticalSlider.open();
                                                imageMapType.setImageResource(R.drawable.layers_collapse);
                                            }
                                        });

        initImageDone();

        imageBack.setOnClickListener((v) ->
                                     {
                                         ((MainActivity) getContext()).onBackPressed();
                                     });

    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Stops the location updates started by initLocationManager in updateShow, so they do not
        // run while the screen is off the window.
        if (instance != null)
        {
            instance.removeLocationManager();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Wires the done button with four outcomes. With no map, it just goes back. With a trap and a
     * catch, it sends the marker position to the listener and goes back. With a trap only, it
     * either runs the server edit (when withEditRequest is true) or notifies the listener and goes
     * back. Without a trap, it goes back with no callback.
     */
    private void initImageDone()
    {

        done.setOnClickListener(v ->
                                {
                                    if (googleMap == null)
                                    {
                                        ((MainActivity) getContext()).onBackPressed();
                                    }
                                    else if (trap != null && aCatch != null)
                                    {
                                        sendLocationToListener();
                                        ((MainActivity) getContext()).onBackPressed();
                                    }
                                    else if (trap != null)
                                    {
                                        if (withEditRequest)
                                        {
                                            // Sends the trap id as an int together with the marker
                                            // position. This relies on done being disabled while
                                            // currentMarker is null, which updateShow does.
                                            taskEdit.execute(trap.getId().intValue(),currentMarker.getPosition().latitude, currentMarker.getPosition().longitude);
                                        }
                                        else
                                        {
                                            sendLocationToListener();
                                            ((MainActivity) getContext()).onBackPressed();
                                        }
                                    }
                                    else
                                    {
                                        ((MainActivity) getContext()).onBackPressed();
                                    }
                                });

    }

    /**
     * Does nothing when no listener is set or no marker has been placed yet, so leaving the screen
     * without a pin reports nothing.
     */
    private void sendLocationToListener()
    {
        if (listener != null && currentMarker != null)
        {
            listener.onChangePosition(currentMarker.getPosition().latitude, currentMarker.getPosition().longitude);
        }
    }


    /**
     * Dims the button to half opacity and disables it while there is no marker to submit.
     */
    private void setDisabledImageDone()
    {
        done.setEnabled(false);
        done.setAlpha(0.5f);
    }

    private void setEnabledImageDone()
    {
        done.setEnabled(true);
        done.setAlpha(1f);
    }


    /**
     * Moves the marker to the device's last known position. Both fine and coarse location must be
     * granted, otherwise a permission request is started. getMyLocation returns null until the map
     * has a fix, and in that case a tap does nothing.
     */
    private void initButtonUseMyLocation()
    {

        buttonUseMyLocation.setOnClickListener((v) ->
                                               {
                                                   if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                                                   {
                                                       // Permission has already been granted
                                                       if (googleMap != null)
                                                       {
                                                           googleMap.setMyLocationEnabled(true);

                                                           Location location = googleMap.getMyLocation();
                                                           if (location != null)
                                                           {
                                                               LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                                               if (currentMarker == null)
                                                               {
                                                                   // When no marker exists yet, one is built with the
                                                                   // icon for the current trap or catch, and creating
                                                                   // it re-enables done and hides the hint.
                                                                   MarkerOptions marker = getMarkerOptionsForMarkerIfNull(latLng);
                                                                   currentMarker = googleMap.addMarker(marker);
                                                                   setEnabledImageDone();
                                                                   textViewHint.setVisibility(View.GONE);
                                                               }
                                                               else
                                                               {
                                                                   currentMarker.setPosition(latLng);
                                                               }

                                                               // Zooms to level 12 around the new position, the
                                                               // same zoom the initial-marker methods use.
                                                               googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentMarker.getPosition(), 12.0f));
                                                               textViewLatitude.setText(String.valueOf(currentMarker.getPosition().latitude));
                                                               textViewLongitude.setText(String.valueOf(currentMarker.getPosition().longitude));
                                                           }
                                                       }
                                                   }
                                                   else
                                                   {
                                                       ActivityCompat.requestPermissions(((MainActivity)getContext()), PERMISSIONS, GET_PERMISSION_CODE);
                                                   }
                                               });
    }

    /**
     * Picks marker options by trap kind and whether a catch is set. A trap alone gets a titled
     * trap icon; a trap with a catch gets an untitled icon. It returns null when no trap is set,
     * and also when building the options throws, since that exception is swallowed.
     */
    private MarkerOptions getMarkerOptionsForMarkerIfNull(LatLng latLng)
    {
        MarkerOptions marker = null;
        try
        {
            if (trap != null && aCatch == null)
            {
                if (!Trap.isTrapOther(trap))
                {
                    marker = getMarkerOptionsForTrapModule(trap, latLng.latitude, latLng.longitude);
                }
                else
                {

                    marker = getMarkerOptionsForTrapOther(trap, latLng.latitude, latLng.longitude);

                }
            }

            if (aCatch != null && trap != null)
            {
                if (!Trap.isTrapOther(trap))
                {
                    marker = getMarkerOptionsForCatchModule(latLng.latitude, latLng.longitude);
                }
                else
                {
                    marker = getMarkerOptionsForCatchOther(latLng.latitude, latLng.longitude);
                }
            }
        }
        catch (Exception e)
        {

        }
        return marker;
    }

    /**
     * Module-trap marker, titled with the trap name and draggable, so dragging it drives
     * onMarkerDrag.
     */
    private MarkerOptions getMarkerOptionsForTrapModule(Trap trap, double latitude, double longitude)
    {
        return new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .title(trap.getName())
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_trap_module));
    }

    /**
     * Other-trap marker. The mipmap is loaded as a BitmapDrawable and converted to a bitmap
     * instead of using fromResource.
     */
    private MarkerOptions getMarkerOptionsForTrapOther(Trap trap, double latitude, double longitude)
    {
        return new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .draggable(true)
                .title(trap.getName())
                .icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.mipmap.marker_trap_other)).getBitmap()));
    }

    /**
     * Catch marker for an other-type trap: the same icon as the other trap, with no title.
     */
    private MarkerOptions getMarkerOptionsForCatchOther(Double latitude, Double longitude)
    {
        return new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.mipmap.marker_trap_other)).getBitmap()))
                .draggable(true);
    }

    /**
     * Catch marker for a module trap: the module icon with no title.
     */
    private MarkerOptions getMarkerOptionsForCatchModule(Double latitude, Double longitude)
    {
        return new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_trap_module))
                .draggable(true);
    }


    /**
     * Runs each time the screen is shown, and again from onMapReady. It rebuilds the map state
     * from scratch: it hides the my-location section until location is confirmed, registers the
     * permission and ready listeners, restarts location updates, then clears and re-wires the map
     * if one exists. Finally it sets the hint and done state from whether a marker now exists.
     */
    @Override
    public void updateShow()
    {
        super.updateShow();
        sectionMyLocation.setVisibility(View.GONE);
        MapView instance = MapView.getInstance(getContext());
        // MapView calls listenerPermission to show or hide the my-location section when it enables
        // or disables my location.
        instance.setOnEnableMyLocationListener(listenerPermission);
        instance.setOnMapReadyListener(onMapReadyListener);
        instance.initLocationManager();
        if (googleMap != null)
        {
            googleMap.clear();
            // clear() removes every marker from the map, so the old Marker reference must be
            // dropped as well. Otherwise the long press would move a marker that is no longer
            // shown.
            currentMarker = null;
            initEventsForGoogleMap();
            initButtonUseMyLocation();
            // Restores the map type the slider saved under "MapType".
            googleMap.setMapType(MPSharedPreference.getInstance(getContext()).getInt("MapType"));
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                // Permission has already been granted

                try
                {
                    // Reads the system location mode. If it is off, the system location settings
                    // screen is opened instead of enabling the blue dot. ActivityNotFoundException
                    // is ignored when no such settings screen exists.
                    int gpsSignal = Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
                    if (gpsSignal != Settings.Secure.LOCATION_MODE_OFF)
                    {
                        googleMap.setMyLocationEnabled(true);
                        sectionMyLocation.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        try
                        {
                            Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            this.getContext().startActivity(viewIntent);
                        }
                        catch (ActivityNotFoundException e)
                        {

                        }

                    }
                }
                catch (Settings.SettingNotFoundException e)
                {
                    e.printStackTrace();
                }

            }
            else
            {
                // requestPermissions is asynchronous, so this pass goes on to place the initial
                // marker without my-location.
                ActivityCompat.requestPermissions(((MainActivity)getContext()), PERMISSIONS, GET_PERMISSION_CODE);
            }
            // A trap alone gets a trap marker by kind, and a trap with a catch gets a catch
            // marker. A catch without a trap gets no marker. Exceptions from these steps are
            // swallowed, which leaves currentMarker null.
            try
            {
                if (trap != null && aCatch == null)
                {
                    if (!Trap.isTrapOther(trap))
                    {
                        initMarkerForTrapModule();
                    }
                    else
                    {
                        initMarkerForTrapOther();
                    }
                }


                if (aCatch != null && trap != null)
                {
                    initMarkerForCatch();
                }
            }
            catch (Exception e)
            {

            }
        }

        // With no marker, done is disabled and the long-press hint is shown. When a marker exists,
        // only the hint is hidden.
        if (currentMarker == null)
        {
            setDisabledImageDone();
            textViewHint.setVisibility(View.VISIBLE);
        }
        else
        {
            textViewHint.setVisibility(View.GONE);
        }
    }

    /**
     * Places the starting catch marker. It prefers the catch coordinates, falls back to the
     * trap's, and otherwise only moves the camera. A zero in either coordinate counts as unset.
     * For example, latitude 55.7 with longitude 0 falls through to the trap's position.
     */
    private void initMarkerForCatch()
    {
        if (googleMap == null)
        {
            return;
        }
        double latitude = aCatch.getLatitude();
        double longitude = aCatch.getLongitude();
        if (latitude != 0 && longitude != 0)
        {
            MarkerOptions marker = null;
            if (!Trap.isTrapOther(trap))
            {
                marker = getMarkerOptionsForCatchModule(latitude, longitude);
            }
            else
            {
                marker = getMarkerOptionsForCatchOther(latitude, longitude);
            }

            currentMarker = googleMap.addMarker(marker);
            // Centres on the new marker at zoom 12.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentMarker.getPosition(), 12.0f));
            textViewLatitude.setText(String.valueOf(latitude));
            textViewLongitude.setText(String.valueOf(longitude));
        }
        else if (trap != null)
        {
            if ((trap.getLatitude() != 0 && trap.getLongitude() != 0))
            {
                latitude = trap.getLatitude();
                longitude = trap.getLongitude();
                MarkerOptions marker = null;
                if (!Trap.isTrapOther(trap))
                {
                    marker = getMarkerOptionsForCatchModule(latitude,longitude);
                }
                else
                {
                    marker = getMarkerOptionsForCatchOther(latitude,longitude);
                }

                currentMarker = googleMap.addMarker(marker);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentMarker.getPosition(), 12.0f));
                textViewLatitude.setText(String.valueOf(trap.getLatitude()));
                textViewLongitude.setText(String.valueOf(trap.getLongitude()));
            }
            else
            {
                // Neither the catch nor the trap has usable coordinates, so the camera moves to a
                // fixed position at zoom 3.7 and no marker is placed. currentMarker stays null, so
                // updateShow disables done.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.102223,9.254419), 3.7f));
            }
        }
    }


    /**
     * Places the starting marker for an other-type trap. A zero latitude or longitude counts as no
     * saved position.
     */
    private void initMarkerForTrapOther()
    {
        if (googleMap == null)
        {
            return;
        }
        double latitude = trap.getLatitude();
        double longitude = trap.getLongitude();
        if (latitude != 0 && longitude != 0)
        {
            MarkerOptions marker = getMarkerOptionsForTrapOther(trap, latitude, longitude);

            currentMarker = googleMap.addMarker(marker);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentMarker.getPosition(), 12.0f));
            textViewLatitude.setText(String.valueOf(latitude));
            textViewLongitude.setText(String.valueOf(longitude));
        }
        else
        {
            // With no saved position, the camera goes to the same fixed position at zoom 3.7, and
            // done stays disabled until the user places a marker.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.102223,9.254419), 3.7f));
        }
    }

    /**
     * Places the starting marker for a module trap. The zero rule and fallback are the same as for
     * other traps.
     */
    private void initMarkerForTrapModule()
    {
        if (googleMap == null)
        {
            return;
        }
        double latitude = trap.getLatitude();
        double longitude = trap.getLongitude();
        if (latitude != 0 && longitude != 0)
        {
            MarkerOptions marker = getMarkerOptionsForTrapModule(trap, latitude, longitude);

            currentMarker = googleMap.addMarker(marker);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentMarker.getPosition(), 12.0f));
            textViewLatitude.setText(String.valueOf(latitude));
            textViewLongitude.setText(String.valueOf(longitude));
        }
        else
        {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.102223,9.254419), 3.7f));
        }
    }

    /**
     * Re-applies localized labels, with a colon appended to the coordinate captions. It also
     * blanks both coordinate values; they fill again the next time a marker is placed, moved or
     * dragged.
     */
    @Override
    public void onChangeLocale()
    {
        textViewTitle.setText(localizer.getLocalizedString("Map"));
        textViewLongitude.setText("");
        textViewLongitudeText.setText(localizer.getLocalizedString("Longitude") + ":");
        textViewLatitude.setText("");
        textViewLatitudeText.setText(localizer.getLocalizedString("Latitude") + ":");
        buttonUseMyLocation.setText(localizer.getLocalizedString("Use My Current Location"));
        textViewHint.setText(localizer.getLocalizedString("Touch and hold the map to pin marker"));

    }

    /**
     * Registers all map callbacks. Dragging updates the coordinate labels live. A long press
     * creates or moves the marker. Every other interaction with the map closes the map-type
     * slider.
     */
    private void initEventsForGoogleMap()
    {
        // Clears any map-loaded callback left on the shared map by another screen.
        googleMap.setOnMapLoadedCallback(null);

        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener()
        {
            @Override
            public void onMarkerDragStart(Marker marker)
            {

            }

            @Override
            public void onMarkerDrag(Marker marker)
            {
                textViewHint.setVisibility(View.GONE);
                textViewLatitude.setText(String.valueOf(marker.getPosition().latitude));
                textViewLongitude.setText(String.valueOf(marker.getPosition().longitude));
                closeMapType();
            }

            @Override
            public void onMarkerDragEnd(Marker marker)
            {

            }
        });

        googleMap.setOnMapLongClickListener((latLng) ->
                                            {
                                                if (currentMarker == null)
                                                {

                                                    // Without a trap this returns null. The hint is then
                                                    // hidden, but no marker is placed and done stays
                                                    // disabled.
                                                    MarkerOptions marker = getMarkerOptionsForMarkerIfNull(latLng);
                                                    if (marker != null)
                                                    {
                                                        currentMarker = googleMap.addMarker(marker);
                                                        textViewHint.setVisibility(View.GONE);
                                                        setEnabledImageDone();
                                                    }
                                                    else
                                                    {
                                                        textViewHint.setVisibility(View.GONE);
                                                    }
                                                }
                                                else
                                                {
                                                    // An existing marker is moved rather than replaced,
                                                    // so only one marker is ever on the map.
                                                    currentMarker.setPosition(latLng);
                                                }
                                                if (currentMarker != null)
                                                {
                                                    // newLatLng pans without changing zoom, unlike the
                                                    // fixed zoom 12 used when markers are first placed.
                                                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(currentMarker.getPosition()));
                                                    textViewLatitude.setText(String.valueOf(currentMarker.getPosition().latitude));
                                                    textViewLongitude.setText(String.valueOf(currentMarker.getPosition().longitude));
                                                }

                                                closeMapType();
                                            });

        googleMap.setOnInfoWindowClickListener((marker) -> closeMapType());
        // Returning false keeps the map's default marker-click behaviour of centering on the
        // marker and showing its info window.
        googleMap.setOnMarkerClickListener((marker) ->
                                           {
                                               closeMapType();
                                               return false;
                                           });

        googleMap.setOnCameraChangeListener(cameraPosition -> closeMapType());
        googleMap.setOnMapClickListener((position) -> closeMapType());

    }

    /**
     * Only acts when the slider is open, so the many map callbacks can call it freely without
     * flicker.
     */
    private void closeMapType()
    {
        if (verticalSlider.isOpen())
        {
            verticalSlider.close();
            imageMapType.setImageResource(R.drawable.layers_expand);
        }
    }

    /**
     * Guarded because the task callbacks can run before init has set progressBar.
     */
    private void showProgress()
    {
        if (progressBar != null)
        {
            progressBar.setVisibility(VISIBLE);
        }
    }

    private void hideProgress()
    {
        if (progressBar != null)
        {
            progressBar.setVisibility(GONE);
        }
    }

    @Override public boolean isVisibleTabs()
    {
        return false;
    }

    /**
     * The setters below store state that updateShow and the done handler read. Call them before
     * the screen is shown so the starting marker and the done behaviour match.
     */
    public void setListener(OnChangeLocationPositionListener listener)
    {
        this.listener = listener;
    }

    public void setTrap(Trap trap)
    {
        this.trap = trap;
    }

    public interface OnChangeLocationPositionListener
    {
        void onChangePosition(double latitude, double longitude);
    }

    public void setWithEditRequest(Boolean withEditRequest)
    {
        this.withEditRequest = withEditRequest;
    }

    public void setaCatch(Catch aCatch)
    {
        this.aCatch = aCatch;
    }

    /* Permission */

    private final String[] PERMISSIONS =
            {
                    Manifest.permission.ACCESS_FINE_LOCATION
            };


    /**
     * Request code sent with both permission requests on this screen.
     */
    private final int GET_PERMISSION_CODE = 13;

    /**
     * Shows or hides the "use my location" section when MapView reports that my location was
     * enabled or disabled. The null checks cover callbacks that arrive before init or before the
     * map is ready.
     */
    private final MapView.OnEnableMyLocationListener listenerPermission = new MapView.OnEnableMyLocationListener()
    {
        @Override
        public void onEnableMyLocation()
        {
            if (sectionMyLocation != null && googleMap != null)
            {
                sectionMyLocation.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onDisableMyLocation()
        {
            if (sectionMyLocation != null && googleMap != null)
            {
                sectionMyLocation.setVisibility(GONE);
            }
        }
    };

    /**
     * Receives the loaded map from MapView. updateShow registers it each time it runs.
     */
    MapView.OnMapReadyListener onMapReadyListener = new MapView.OnMapReadyListener()
    {
        @Override
        public void onMapReady(GoogleMap googleMap)
        {
            // The qualified this is needed because the parameter has the same name as the field.
            // Running updateShow afterwards places the marker and wires events that were skipped
            // while the map was null.
            ChangeLocationScreen.this.googleMap = googleMap;
            updateShow();

        }
    };
}
