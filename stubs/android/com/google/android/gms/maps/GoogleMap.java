// Stand-in for the Maps SDK GoogleMap (the real one renders through Google Play services). It keeps
// camera, markers and listeners and draws a plain surface: a colour per map type, the markers, the
// open info window and the zoom buttons. Tap, long press, marker drag and pan call the listeners;
// camera moves settle (change + idle listeners) in a main-thread post, like an ended animation.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Tap, long press, one-finger pan and marker drag are the only gestures Surface recognises, so
 * pinch and double-tap zoom, which the library enables by default, do nothing here. Camera changes
 * land at once through setCamera, so getCameraPosition already reports the new target when
 * animateCamera returns, whereas the library moves there frame by frame and reports positions
 * along the way.
 */
public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;
	private static final int[] COLOURS = {0xFFEEEEEE, 0xFFEAE6DC, 0xFF46523C, 0xFFDCE6CA, 0xFF3C4634};

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnCameraIdleListener {
		void onCameraIdle();
	}

	public interface OnCameraMoveListener {
		void onCameraMove();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<>();
	private Surface view;
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled, loaded, settling;
	private Marker infoMarker, dragged;
	private View infoView;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMarkerDragListener onMarkerDragListener;
	private OnMapLoadedCallback onMapLoadedCallback;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private OnMarkerClickListener onMarkerClickListener;
	private OnCameraChangeListener onCameraChangeListener;
	private OnMapClickListener onMapClickListener;
	private OnMapLongClickListener onMapLongClickListener;
	private OnCameraIdleListener onCameraIdleListener;
	private OnCameraMoveListener onCameraMoveListener;

	GoogleMap() {
	}

	View attach(Context context) {
		view = new Surface(context);
		return view;
	}

	public void setMapType(int type) {
		mapType = type;
		redraw();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * Stores the flag without a permission check; the library's setter throws SecurityException
	 * when location permission is missing, while here that only surfaces when getMyLocation asks
	 * LocationManager for a fix.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	// The device's last known fix while the layer is on, else null.
	public Location getMyLocation() {
		if (!myLocationEnabled) {
			return null;
		}
		LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		redraw();
		return marker;
	}

	public void clear() {
		markers.clear();
		infoMarker = null;
		dragged = null;
		redraw();
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public Projection getProjection() {
		return new Projection(camera, width(), height(), density());
	}

	/**
	 * Listener calls are coalesced: several calls before the post runs give one settle with the
	 * final camera, while the library cancels a running animation when a new one starts.
	 */
	public void animateCamera(CameraUpdate update) {
		setCamera(update.apply(camera, density()));
		if (!settling) {
			settling = true;
			handler.post(this::settle);
		}
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		onMarkerDragListener = listener;
	}

	// Runs once, after the surface first has a size (at once if it already has).
	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		onMapLoadedCallback = callback;
		if (loaded && callback != null) {
			handler.post(this::mapLoaded);
		}
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChangeListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		onMapLongClickListener = listener;
	}

	public void setOnCameraIdleListener(OnCameraIdleListener listener) {
		onCameraIdleListener = listener;
	}

	public void setOnCameraMoveListener(OnCameraMoveListener listener) {
		onCameraMoveListener = listener;
	}

	// Hooks for the stand-in Marker (not in the real API).
	public void redraw() {
		if (view != null) {
			view.postInvalidate();
		}
	}

	// Without an adapter view and without a title there is no info window.
	public void showInfoWindow(Marker marker) {
		View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
		if (window == null) {
			View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
			if (contents == null && marker.getTitle() == null) {
				return;
			}
			if (contents == null) {
				TextView text = new TextView(view.getContext());
				text.setTextColor(Color.BLACK);
				text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
				contents = text;
			}
			FrameLayout frame = new FrameLayout(view.getContext());
			int padding = (int) (8 * density());
			frame.setPadding(padding, padding, padding, padding);
			frame.setBackgroundColor(Color.WHITE);
			frame.addView(contents);
			window = frame;
		}
		window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
		infoView = window;
		infoMarker = marker;
		redraw();
	}

	public void removeMarker(Marker marker) {
		markers.remove(marker);
		if (infoMarker == marker) {
			infoMarker = null;
		}
		redraw();
	}

	private void setCamera(CameraPosition position) {
		// Zoom is clamped to the fixed range 2 to 21; in the library the limits depend on map type
		// and location.
		camera = new CameraPosition(position.target, Math.max(2f, Math.min(21f, position.zoom)));
		redraw();
	}

	private void settle() {
		settling = false;
		if (onCameraMoveListener != null) {
			onCameraMoveListener.onCameraMove();
		}
		if (onCameraChangeListener != null) {
			onCameraChangeListener.onCameraChange(camera);
		}
		if (onCameraIdleListener != null) {
			onCameraIdleListener.onCameraIdle();
		}
	}

	private void mapLoaded() {
		OnMapLoadedCallback callback = onMapLoadedCallback;
		onMapLoadedCallback = null;
		if (callback != null) {
			callback.onMapLoaded();
		}
	}

	private float density() {
		return view.getResources().getDisplayMetrics().density;
	}

	private int width() {
		return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
	}

	private int height() {
		return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
	}

	private Bitmap icon(Marker marker) {
		return marker.getIcon() == null ? null : marker.getIcon().getBitmap(view.getResources());
	}

	// Screen box of a marker image, anchored at its bottom centre; a 20 dp dot without an icon.
	private Rect bounds(Marker marker, Projection projection) {
		Point point = projection.toScreenLocation(marker.getPosition());
		Bitmap icon = icon(marker);
		int dot = (int) (20 * density());
		int w = icon != null ? icon.getWidth() : dot, h = icon != null ? icon.getHeight() : dot;
		return new Rect(point.x - w / 2, point.y - h, point.x - w / 2 + w, point.y);
	}

	private Rect infoBounds(Projection projection) {
		Rect marker = bounds(infoMarker, projection);
		int left = marker.centerX() - infoView.getWidth() / 2;
		return new Rect(left, marker.top - infoView.getHeight(), left + infoView.getWidth(), marker.top);
	}

	private Rect zoomBounds(boolean in) {
		int size = (int) (40 * density()), margin = (int) (12 * density());
		int right = width() - margin, bottom = height() - margin - (in ? size : 0);
		return new Rect(right - size, bottom - size, right, bottom);
	}

	private Marker markerAt(int x, int y, Projection projection) {
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			if (marker.isVisible() && bounds(marker, projection).contains(x, y)) {
				return marker;
			}
		}
		return null;
	}

	private class Surface extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final GestureDetector gestures;
		private boolean panned;

		Surface(Context context) {
			super(context);
			gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDown(MotionEvent e) {
					return true;
				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					tap((int) e.getX(), (int) e.getY());
					return true;
				}

				@Override
				public void onLongPress(MotionEvent e) {
					longPress((int) e.getX(), (int) e.getY());
				}

				// The view follows the finger only while it moves; there is no onFling, so a quick
				// swipe stops dead instead of gliding on as in the library.
				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
					Point centre = new Point(width() / 2 + Math.round(dx), height() / 2 + Math.round(dy));
					setCamera(new CameraPosition(getProjection().fromScreenLocation(centre), camera.zoom));
					panned = true;
					if (onCameraMoveListener != null) {
						onCameraMoveListener.onCameraMove();
					}
					return true;
				}
			});
		}

		private void tap(int x, int y) {
			Projection projection = getProjection();
			if (uiSettings.zoomControls && (zoomBounds(true).contains(x, y) || zoomBounds(false).contains(x, y))) {
				animateCamera(new CameraUpdate(null, camera.zoom + (zoomBounds(true).contains(x, y) ? 1 : -1), null, 0, 0, 0));
				return;
			}
			if (infoMarker != null && infoBounds(projection).contains(x, y)) {
				if (onInfoWindowClickListener != null) {
					onInfoWindowClickListener.onInfoWindowClick(infoMarker);
				}
				return;
			}
			Marker marker = markerAt(x, y, projection);
			if (marker != null) {
				if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
					showInfoWindow(marker);
					animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
				}
				return;
			}
			infoMarker = null;
			invalidate();
			if (onMapClickListener != null) {
				onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
			}
		}

		private void longPress(int x, int y) {
			Projection projection = getProjection();
			Marker marker = markerAt(x, y, projection);
			if (marker != null && marker.isDraggable()) {
				dragged = marker;
				if (onMarkerDragListener != null) {
					onMarkerDragListener.onMarkerDragStart(marker);
				}
			} else if (onMapLongClickListener != null) {
				onMapLongClickListener.onMapLongClick(projection.fromScreenLocation(new Point(x, y)));
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			int action = e.getActionMasked();
			if (dragged != null && action == MotionEvent.ACTION_MOVE) {
				dragged.setPosition(getProjection().fromScreenLocation(new Point((int) e.getX(), (int) e.getY())));
				if (onMarkerDragListener != null) {
					onMarkerDragListener.onMarkerDrag(dragged);
				}
			} else {
				gestures.onTouchEvent(e);
			}
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				Marker marker = dragged;
				dragged = null;
				if (marker != null && onMarkerDragListener != null) {
					onMarkerDragListener.onMarkerDragEnd(marker);
				}
				if (panned) {
					panned = false;
					animateCamera(new CameraUpdate(null, Float.NaN, null, 0, 0, 0));
				}
			}
			return true;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			if (w > 0 && h > 0 && !loaded) {
				loaded = true;
				handler.post(GoogleMap.this::mapLoaded);
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(COLOURS[mapType >= 0 && mapType < COLOURS.length ? mapType : 0]);
			Projection projection = getProjection();
			for (Marker marker : markers) {
				if (marker.isVisible()) {
					Rect box = bounds(marker, projection);
					Bitmap icon = icon(marker);
					if (icon != null) {
						canvas.drawBitmap(icon, box.left, box.top, null);
					} else {
						paint.setColor(0xFFDB4437);
						canvas.drawCircle(box.exactCenterX(), box.exactCenterY(), box.width() / 2f, paint);
					}
				}
			}
			if (infoMarker != null && infoMarker.isVisible()) {
				Rect box = infoBounds(projection);
				canvas.save();
				canvas.translate(box.left, box.top);
				infoView.draw(canvas);
				canvas.restore();
			}
			if (uiSettings.zoomControls) {
				paint.setTextAlign(Paint.Align.CENTER);
				for (int i = 0; i < 2; i++) {
					Rect box = zoomBounds(i == 0);
					paint.setColor(Color.WHITE);
					canvas.drawRect(box, paint);
					paint.setColor(Color.DKGRAY);
					paint.setTextSize(box.height() / 2f);
					canvas.drawText(i == 0 ? "+" : "-", box.exactCenterX(), box.exactCenterY() + box.height() / 6f, paint);
				}
			}
		}
	}
}
