/*
 * A map screen shows traps as clustered markers on a shared map view, with a scrollable list of
 * the same traps below it. init inflates the layout and wires the controls, and initMap attaches
 * the shared MapView and registers onMapReadyListener. When a GoogleMap is available, updateData
 * starts LoadTrapsAsyncTask. Its listener drops traps with a zero coordinate and passes the rest
 * to initClusters, which fills the list adapter and a ClusterManager and fits the camera. The mode
 * field switches the screen between LIST_SCREEN (list shown, back and map-type buttons hidden) and
 * FULL_SCREEN (footer added, list hidden). Map interaction, marker clicks or a load error enter
 * FULL_SCREEN, and updateShow returns to list mode and reloads.
 */
package dk.telnera.minkpolice.ui.screen;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.ImageStore;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.LoadTrapsAsyncTask;
import dk.telnera.minkpolice.engine.model.MapTraps;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.TrapModule;
import dk.telnera.minkpolice.ui.adapter.MapTrapsListAdapter;
import dk.telnera.minkpolice.ui.view.FooterListView;
import dk.telnera.minkpolice.ui.view.FooterMap;
import dk.telnera.minkpolice.ui.view.VerticalSlider;
import dk.telnera.minkpolice.ui.view.map.DialogTrapAdapter;
import dk.telnera.minkpolice.ui.view.map.ListTrapMarkerItem;
import dk.telnera.minkpolice.ui.view.map.MapView;
import dk.telnera.minkpolice.ui.view.map.MarkerItemRender;
import dk.telnera.minkpolice.ui.view.map.SimpleInfoWindowAdapter;
import dk.telnera.minkpolice.ui.view.map.TrapMarkerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnChangeLocaleListener so that onChangeLocale can re-localize the title.
 */
public class MapScreen extends StackView implements MainActivity.OnChangeLocaleListener {

    private TextView textViewTitle;
    private ImageView imageBack;
    private ImageView imageMapType;
    private VerticalSlider verticalSlider;
    private ListView listView;
    private LinearLayout container;
    private FooterMap footer;
    private MapTrapsListAdapter adapter;
    private MapView.OnMapReadyListener onMapReadyListener;
    private GoogleMap googleMap;
    private MapScreen mapScreen;
    private ClusterManager<ListTrapMarkerItem> clusterManager;
    private RelativeLayout progressBar;
    private MarkerItemRender renderer;
    /**
     * Caps the rows in an info window. The loop adds a row, then checks the count, so the seventh
     * row becomes "..." and at most six trap names are shown.
     */
    private final int INFO_MAX_CHILD = 7;
    private Localizer localizer;
    private RelativeLayout containerMap;
    /**
     * Reset to false by initClusters. The camera-change listener only leaves list mode while this
     * is true and then sets it true, so the first camera change after clusters are built keeps the
     * list visible.
     */
    private boolean updateShow;
    /**
     * Stays null until setMode is called. All checks use ==, so a null mode matches neither value
     * and no mode switch happens.
     */
    private ModeScreen mode;
    /**
     * Passed to requestPermissions with request code 13 when no location permission is held.
     */
    private final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

    public MapScreen(Context context) {
        super(context);
    }

    public MapScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // Kept so that listeners can pass this screen to setChildView when they switch to full
        // screen.
        mapScreen = this;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_screen, this);
        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        imageBack = (ImageView) view.findViewById(R.id.imageBack);
        imageMapType = (ImageView) view.findViewById(R.id.imageMapType);
        verticalSlider = (VerticalSlider) view.findViewById(R.id.vertical_slider);
        listView = (ListView) view.findViewById(R.id.listView);
        container = (LinearLayout) view.findViewById(R.id.container);
        // Created here but only added to container by fullScreen; updateShow removes it again.
        footer = new FooterMap(getContext());
        // Starts with no data; initClusters fills it after a load.
        adapter = new MapTrapsListAdapter(getContext(), null);
        progressBar = (RelativeLayout) view.findViewById(R.id.progressBar);
        localizer = Localizer.getInstance(getContext());
        containerMap = (RelativeLayout) view.findViewById(R.id.containerMap);
        // Must come after containerMap is looked up, because initMap adds the shared map view into
        // it.
        initMap();
        FooterListView footerListView = new FooterListView(getContext());
        listView.addFooterView(footerListView);
        listView.setAdapter(adapter);
        // Applies the chosen type when a map exists and saves it under "MapType", which initMap
        // and onMapReady read back. The slider is then collapsed.
        verticalSlider.setListener(mapType -> {
            if (googleMap != null) {
                googleMap.setMapType(mapType);
            }
            MPSharedPreference.getInstance(getContext()).setInt("MapType", mapType);
            closeMapType();
        });
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            // The id is used directly as the adapter index, so ids outside the adapter range, such
            // as a click on the footer row, are ignored.
            if (id >= 0 && id < adapter.getCount() && googleMap != null) {
                TrapMarkerItem item = (TrapMarkerItem) adapter.getItem((int) id);
                try {
                    // Zooms to the trap at level 16. After 1500 ms it looks for a marker with
                    // exactly that position and opens its info window. If no marker in the
                    // collection matches, nothing opens.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(item.getPosition(), 16.0f));
                    new Handler().postDelayed(() -> {
                        if (clusterManager != null) {
                            for (Marker marker : clusterManager.getMarkerCollection().getMarkers()) {
                                if (marker.getPosition().equals(item.getPosition())) {
                                    marker.showInfoWindow();
                                    break;
                                }
                            }
                        }
                    }, 1500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Toggles the slider and swaps the icon; closeMapType restores the expand icon.
        imageMapType.setOnClickListener(v -> {
            if (verticalSlider.isOpen()) {
                closeMapType();
            } else {
                verticalSlider.open();
                imageMapType.setImageResource(R.drawable.layers_collapse);
            }
        });
        final FrameLayout background = (FrameLayout) view.findViewById(R.id.background);
        // Returning true consumes every touch on the background so it does not pass through.
        background.setOnTouchListener((v, event) -> true);
        // The mode is set to list before the activity handles back.
        imageBack.setOnClickListener(v -> {
            setMode(ModeScreen.LIST_SCREEN);
            ((MainActivity) getContext()).onBackPressed();
        });
    }

    private LoadTrapsAsyncTask taskLoadTrap;
    /**
     * Receives the result of each trap load, or its error.
     */
    private LoadTrapsAsyncTask.OnUpdateDataListener listener = new LoadTrapsAsyncTask.OnUpdateDataListener() {
        @Override
        public void onUpdateData(MapTraps mapTrap) {
            // A trap is kept only if both latitude and longitude are nonzero. For example, lat 0
            // with lng 5 is dropped. A null trap list yields an empty list.
            List<TrapModule> trapModules = new ArrayList<>();
            if (mapTrap.getTraps() != null) {
                for (TrapModule trapModule : mapTrap.getTraps()) {
                    if (trapModule.getLatitude() != 0 && trapModule.getLongitude() != 0) {
                        trapModules.add(trapModule);
                    }
                }
            }
            // Asks for permission only when neither fine nor coarse location is granted, and the
            // request covers fine location only.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(((MainActivity) getContext()), PERMISSIONS, 13);
            }
            // With no usable traps, the camera moves to a fixed point at zoom 3.7, the list is
            // hidden and no clusters are built.
            if (trapModules.size() == 0) {
                if (googleMap != null) {
                    LatLng latLng = new LatLng(50.102223, 9.254419);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 3.7f));
                }
                listView.setVisibility(GONE);
            } else {
                initClusters(trapModules);
            }
        }

        @Override
        public void OnErrorData(ResponseData responseData) {
            // A failed load switches to the full-screen map only when the screen is in list mode.
            if (mode == ModeScreen.LIST_SCREEN) {
                setMode(ModeScreen.FULL_SCREEN);
                fullScreen();
                setChildView(mapScreen);
            }
        }
    };

    {
        // Assigned in an instance initializer, before any constructor body of this class runs.
        // initMap hands it to the shared MapView.
        onMapReadyListener = new MapView.OnMapReadyListener() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Stores the map and starts loading, then clears old overlays, restores the saved
                // map type, enables zoom controls and installs the map listeners.
                MapScreen.this.googleMap = googleMap;
                updateData();
                if (MapScreen.this.googleMap != null) {
                    MapScreen.this.googleMap.clear();
                    MapScreen.this.googleMap.setMapType(MPSharedPreference.getInstance(getContext()).getInt("MapType"));
                    MapScreen.this.googleMap.getUiSettings().setZoomControlsEnabled(true);
                    initEventsForGoogleMap();
                }
            }
        };
    }

    /**
     * Each call creates a new ClusterManager. The list gets one item per trap, and the map gets
     * one item per distinct position holding every trap there. For example, three traps with two
     * of them at the same coordinates give 3 list rows and 2 cluster items, one of which holds two
     * traps.
     */
    private void initClusters(List<TrapModule> mapTrap) {
        clusterManager = new ClusterManager<>(getContext(), googleMap);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<TrapMarkerItem> trapMarkerItems = new ArrayList<>();
        List<ListTrapMarkerItem> listTrapMarkerItemList = new ArrayList<>();
        Map<LatLng, List<TrapModule>> listMap = new HashMap<>();
        for (TrapModule trapModule : mapTrap) {
            // A trap that throws while being converted is skipped without stopping the others, and
            // it is left out of the bounds.
            try {
                TrapMarkerItem trapMarkerItem = new TrapMarkerItem(trapModule, trapModule.getLatitude(), trapModule.getLongitude(), trapModule.getName());
                builder.include(trapMarkerItem.getPosition());
                trapMarkerItems.add(trapMarkerItem);

                // Groups by LatLng equality, so only traps with exactly matching coordinates share
                // a map item.
                List<TrapModule> traps = listMap.get(trapMarkerItem.getPosition());
                if (traps == null) {
                    traps = new ArrayList<>();
                }
                traps.add(trapModule);
                listMap.put(trapMarkerItem.getPosition(), traps);
            } catch (Exception ignored) {
            }
        }
        for (Map.Entry<LatLng, List<TrapModule>> listEntry : listMap.entrySet()) {
            ListTrapMarkerItem listTrapMarkerItem = new ListTrapMarkerItem(listEntry.getValue(), listEntry.getKey());
            listTrapMarkerItemList.add(listTrapMarkerItem);
        }
        // The list receives traps in input order. Cluster items come from a HashMap, so their
        // order is unspecified.
        adapter.updateData(trapMarkerItems);
        clusterManager.addItems(listTrapMarkerItemList);
        updateShow = false;
        // Fits the camera to every item in the tapped cluster. Returning true consumes the click
        // so the map's default marker handling does not run.
        clusterManager.setOnClusterClickListener(cluster -> {
            LatLngBounds.Builder builder1 = new LatLngBounds.Builder();
            for (ListTrapMarkerItem item : cluster.getItems()) {
                builder1.include(item.getPosition());
            }
            final LatLngBounds bounds = builder1.build();
            animateCamera(bounds);
            return true;
        });
        // The ClusterManager becomes the camera-idle listener so it can recluster after zooming.
        // The renderer is kept in a field because the info-window code maps markers back to items
        // through it.
        if (googleMap != null && clusterManager != null) {
            googleMap.setOnCameraIdleListener(clusterManager);
            animateCamera(builder.build());
            renderer = new MarkerItemRender(getContext(), googleMap, clusterManager);
            clusterManager.setRenderer(renderer);
        }
    }

    /**
     * Uses the screen width and the screen height minus 500 px as the viewport, with padding of
     * 20% of the width. For example, on a 1080x1920 screen this gives 1080x1420 with 216 px
     * padding. On failure it retries with zero padding.
     */
    private void animateCamera(LatLngBounds bounds) {
        final int width = getResources().getDisplayMetrics().widthPixels;
        final int height = getResources().getDisplayMetrics().heightPixels - 500;
        final int padding = (int) (width * .2);
        try {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
        } catch (Exception e) {
            e.printStackTrace();
            // Retry once the map has been laid out
            googleMap.setOnMapLoadedCallback(() -> {
                try {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, 0));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            });
        }
    }

    /**
     * The info window lists the traps at a marker. Clicking the window opens the details screen
     * for a single trap, or a picker dialog when several traps share the spot.
     */
    private void initEventsForGoogleMap() {
        googleMap.setInfoWindowAdapter(getInfoWindowAdapter());
        googleMap.setOnInfoWindowClickListener(marker -> {
            if (renderer != null) {
                ListTrapMarkerItem item = renderer.getClusterItem(marker);
                if (item.getTraps().size() == 1) {
                    showTrapDetails(item.getTraps().get(0));
                } else {
                    showTrapsDialog(item.getTraps());
                }
            }
        });
        // Switches to full screen only while no load is running and the screen is in list mode.
        // The click is then passed to the ClusterManager; without one it returns false, so the
        // default behaviour applies.
        googleMap.setOnMarkerClickListener(marker -> {
            if (taskLoadTrap.getStatus() != AsyncTask.Status.RUNNING && mode == ModeScreen.LIST_SCREEN) {
                setMode(ModeScreen.FULL_SCREEN);
                fullScreen();
                setChildView(mapScreen);
            }
            closeMapType();
            return clusterManager != null && clusterManager.onMarkerClick(marker);
        });
        // The same switch as a marker click, but it is also gated by updateShow so that the
        // initial fit animation does not trigger it.
        googleMap.setOnCameraChangeListener(cameraPosition -> {
            if (updateShow && taskLoadTrap.getStatus() != AsyncTask.Status.RUNNING && mode == ModeScreen.LIST_SCREEN) {
                setMode(ModeScreen.FULL_SCREEN);
                fullScreen();
                setChildView(mapScreen);
            }
            closeMapType();
            updateShow = true;
        });
        // A map tap leaves list mode under the same conditions as a marker click.
        googleMap.setOnMapClickListener(latLng -> {
            if (taskLoadTrap.getStatus() != AsyncTask.Status.RUNNING && mode == ModeScreen.LIST_SCREEN) {
                setMode(ModeScreen.FULL_SCREEN);
                fullScreen();
                setChildView(mapScreen);
            }
            closeMapType();
        });
        // A long press only collapses the map-type slider.
        googleMap.setOnMapLongClickListener(latLng -> {
            closeMapType();
        });
    }

    /**
     * The tapped row's id is used as an index into list, so the adapter's ids are expected to
     * match positions. The dialog is dismissed before the details screen opens.
     */
    private void showTrapsDialog(List<TrapModule> list) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_traps);
        TextView tvName = (TextView) dialog.findViewById(R.id.tvName);
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        tvName.setText(localizer.getLocalizedString("Traps"));
        listView.setAdapter(new DialogTrapAdapter(getContext(), list));
        listView.setClickable(true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            showTrapDetails(list.get((int) id));
        });
        dialog.show();
    }

    /**
     * After the details screen is pushed, clearState removes all markers and cluster items. They
     * reappear only when updateData loads traps again.
     */
    private void showTrapDetails(TrapModule trap) {
        TrapDetailsScreenNew trapDetailsScreen = new TrapDetailsScreenNew(getContext());
        trapDetailsScreen.setTrap(trap);
        trapDetailsScreen.updateShow();
        setChildView(trapDetailsScreen);
        closeMapType();
        clearState();
    }

    /**
     * Builds the info contents: a vertical layout 250 dp wide with one inflated row per trap at
     * the marker, showing its name and priority icon.
     */
    private SimpleInfoWindowAdapter getInfoWindowAdapter() {
        final ImageStore imageStore = ImageStore.getInstance(getContext());
        return new SimpleInfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                LinearLayout view = new LinearLayout(MapScreen.this.getContext());
                view.setOrientation(LinearLayout.VERTICAL);
                float dimen = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, MapScreen.this.getResources().getDisplayMetrics());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) dimen, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);
                ListTrapMarkerItem item = renderer.getClusterItem(marker);
                TextView tvName;
                ImageView imageEventPriority;
                for (final TrapModule trap : item.getTraps()) {
                    final View infoView = LayoutInflater.from(MapScreen.this.getContext()).inflate(R.layout.view_map_mapper_item, null);
                    view.addView(infoView);
                    tvName = (TextView) infoView.findViewById(R.id.tvName);
                    imageEventPriority = (ImageView) infoView.findViewById(R.id.imageTrapComplete);
                    // The row that reaches the cap turns into an ellipsis with no icon, and the
                    // loop stops.
                    if (view.getChildCount() == INFO_MAX_CHILD) {
                        tvName.setGravity(Gravity.CENTER);
                        tvName.setText("...");
                        imageEventPriority.setVisibility(GONE);
                        break;
                    }
                    tvName.setText(trap.getName());
                    imageEventPriority.setImageBitmap(imageStore.getBitmapToEventPriority(trap.getEventPriority()));
                }
                return view;
            }
        };
    }

    @Override
    public boolean isVisibleTabs() {
        return true;
    }

    /**
     * Does nothing when the slider is already closed.
     */
    private void closeMapType() {
        if (verticalSlider.isOpen()) {
            verticalSlider.close();
            imageMapType.setImageResource(R.drawable.layers_expand);
        }
    }

    public void setMode(ModeScreen mode) {
        this.mode = mode;
    }

    public enum ModeScreen {
        LIST_SCREEN,
        FULL_SCREEN;
    }

    /**
     * Acts only in FULL_SCREEN, so callers set the mode before calling it.
     */
    private void fullScreen() {
        if (mode == ModeScreen.FULL_SCREEN) {
            listView.setVisibility(GONE);
            imageBack.setVisibility(VISIBLE);
            imageMapType.setVisibility(VISIBLE);
            container.addView(footer);
        }
    }

    /**
     * A finished task is replaced, because an AsyncTask runs only once. A running task is left
     * alone, so this field never starts a second concurrent load. New tasks read the token saved
     * under "Token".
     */
    public void updateData() {
        if (taskLoadTrap == null) {
            taskLoadTrap = new LoadTrapsAsyncTask(getContext(), progressBar, listener, null, MPSharedPreference.getInstance(getContext()).getString("Token"));
        }
        if (taskLoadTrap.getStatus() == AsyncTask.Status.FINISHED) {
            taskLoadTrap = new LoadTrapsAsyncTask(getContext(), progressBar, listener, null, MPSharedPreference.getInstance(getContext()).getString("Token"));
        }
        if (taskLoadTrap.getStatus() != AsyncTask.Status.RUNNING) {
            taskLoadTrap.executeTask();
        }
    }

    /**
     * Removes drawn overlays and cluster items but keeps the ClusterManager and the list data.
     */
    public void clearState() {
        if (googleMap != null) {
            googleMap.clear();
        }
        if (clusterManager != null) {
            clusterManager.clearItems();
        }
    }

    /**
     * Reattaches the map, removes the footer, shows the list scrolled to its start, hides the back
     * and map-type buttons, and returns to list mode. It then reloads traps.
     */
    @Override
    public void updateShow() {
        super.updateShow();
        initMap();
        container.removeView(footer);
        listView.setVisibility(VISIBLE);
        listView.setSelectionAfterHeaderView();
        imageBack.setVisibility(GONE);
        imageMapType.setVisibility(GONE);
        setMode(ModeScreen.LIST_SCREEN);
        updateData();
    }

    /**
     * The MapView is a shared instance, so it is first removed from any previous parent (cast to
     * RelativeLayout) and then added here. The my-location listener is cleared.
     */
    private void initMap() {
        MapView mapView = MapView.getInstance(getContext());
        if (mapView.getParent() != null) {
            ((RelativeLayout) mapView.getParent()).removeView(mapView);
        }
        mapView.setOnEnableMyLocationListener(null);
        mapView.setOnMapReadyListener(onMapReadyListener);
        containerMap.addView(mapView);
        // If the map is already available, it is configured right away rather than waiting for
        // onMapReady.
        googleMap = mapView.getGoogleMap();
        if (googleMap != null) {
            googleMap.clear();
            googleMap.setMapType(MPSharedPreference.getInstance(getContext()).getInt("MapType"));
            initEventsForGoogleMap();
        }
    }

    @Override
    public void onChangeLocale() {
        textViewTitle.setText(localizer.getLocalizedString("Map"));
    }
}
