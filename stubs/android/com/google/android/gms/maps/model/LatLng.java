// Stand-in for the Maps SDK LatLng: a degree pair, latitude clamped and longitude wrapped.
package com.google.android.gms.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = Math.max(-90, Math.min(90, latitude));
		this.longitude = longitude >= -180 && longitude < 180 ? longitude : ((longitude - 180) % 360 + 360) % 360 - 180;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LatLng && Double.compare(latitude, ((LatLng) o).latitude) == 0
				&& Double.compare(longitude, ((LatLng) o).longitude) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
	}
}
