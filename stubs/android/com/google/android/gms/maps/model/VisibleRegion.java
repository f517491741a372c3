package com.google.android.gms.maps.model;

// Stand-in for the Maps SDK VisibleRegion: only the box the map view shows.
public final class VisibleRegion {
	public final LatLngBounds latLngBounds;

	public VisibleRegion(LatLngBounds latLngBounds) {
		this.latLngBounds = latLngBounds;
	}
}
