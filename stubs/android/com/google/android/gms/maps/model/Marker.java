// Stand-in for the Maps SDK Marker: a point on the stand-in GoogleMap, redrawn when it changes.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
	private final GoogleMap map;
	private LatLng position;
	private final String title;
	private final String snippet;
	private final BitmapDescriptor icon;
	private final boolean draggable;
	private boolean visible = true;

	public Marker(GoogleMap map, MarkerOptions options) {
		this.map = map;
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		icon = options.icon;
		draggable = options.draggable;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		map.redraw();
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	// Stand-in only: lets the map draw the icon.
	public BitmapDescriptor getIcon() {
		return icon;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		map.redraw();
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}

	public void remove() {
		map.removeMarker(this);
	}
}
