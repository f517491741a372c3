package com.google.android.gms.maps;

// Stand-in for the Maps SDK OnMapReadyCallback.
public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
