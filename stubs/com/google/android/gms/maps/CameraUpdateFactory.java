// Stands in for Google's Maps SDK (Play services), which no registry here serves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory
{
	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom)
	{
		return new CameraUpdate(latLng, zoom, null, 0);
	}

	/**
	 * Centres the bounds; the scale is worked out from the view's size when the map is drawn.
	 */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding)
	{
		LatLng sw = bounds.southwest, ne = bounds.northeast;
		return new CameraUpdate(new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2), 0, bounds, padding);
	}
}
