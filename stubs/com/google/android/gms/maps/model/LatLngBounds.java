// Stands in for Google's Maps SDK (Play services), which no registry here serves.
package com.google.android.gms.maps.model;

/**
 * The smallest latitude and longitude box holding the included points (the 180th meridian is not
 * crossed).
 */
public final class LatLngBounds
{
	public final LatLng southwest;
	public final LatLng northeast;

	private LatLngBounds(LatLng southwest, LatLng northeast)
	{
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public static final class Builder
	{
		private double south = 90, west = 180, north = -90, east = -180;

		public Builder include(LatLng point)
		{
			this.south = Math.min(this.south, point.latitude);
			this.north = Math.max(this.north, point.latitude);
			this.west = Math.min(this.west, point.longitude);
			this.east = Math.max(this.east, point.longitude);
			return this;
		}

		public LatLngBounds build()
		{
			return new LatLngBounds(new LatLng(this.south, this.west), new LatLng(this.north, this.east));
		}
	}
}
