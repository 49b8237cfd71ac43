// Stands in for Google's Maps SDK (Play services), which no registry here serves.
package com.google.android.gms.maps.model;

import android.view.View;

/**
 * A marker on a map; a new position redraws the map view.
 */
public final class Marker
{
	private final String id;
	private LatLng position;
	private final View map;

	public Marker(String id, LatLng position, View map)
	{
		this.id = id;
		this.position = position;
		this.map = map;
	}

	public String getId()
	{
		return this.id;
	}

	public LatLng getPosition()
	{
		return this.position;
	}

	public void setPosition(LatLng position)
	{
		this.position = position;
		this.map.invalidate();
	}
}
