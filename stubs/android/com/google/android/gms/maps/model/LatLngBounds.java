// Stand-in for the Maps SDK LatLngBounds: a latitude/longitude box with its builder.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
	public final LatLng southwest;
	public final LatLng northeast;

	/**
	 * This stub does no check here, whereas the Maps SDK throws IllegalArgumentException when the
	 * northeast latitude is below the southwest latitude.
	 */
	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public static Builder builder() {
		return new Builder();
	}

	public boolean contains(LatLng p) {
		double w = southwest.longitude, e = northeast.longitude, x = p.longitude;
		return p.latitude >= southwest.latitude && p.latitude <= northeast.latitude
				&& (w <= e ? x >= w && x <= e : x >= w || x <= e);
	}

	public static final class Builder {
		private double south = 90, north = -90, west = 180, east = -180;

		public Builder include(LatLng p) {
			south = Math.min(south, p.latitude);
			north = Math.max(north, p.latitude);
			west = Math.min(west, p.longitude);
			east = Math.max(east, p.longitude);
			return this;
		}

		public LatLngBounds build() {
			if (south > north) {
				throw new IllegalStateException("no included points");
			}
			return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		}
	}
}
