// Stands in for Google's Maps SDK (Play services), which no registry here serves.
package com.google.android.gms.maps.model;

public final class MarkerOptions
{
	private LatLng position;
	private BitmapDescriptor icon;

	public MarkerOptions position(LatLng position)
	{
		this.position = position;
		return this;
	}

	/**
	 * Title and snippet fill the SDK's default info window, which this stand-in lacks; they are
	 * not kept.
	 */
	public MarkerOptions title(String title)
	{
		return this;
	}

	public MarkerOptions snippet(String snippet)
	{
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon)
	{
		this.icon = icon;
		return this;
	}

	public LatLng getPosition()
	{
		return this.position;
	}

	public BitmapDescriptor getIcon()
	{
		return this.icon;
	}
}
