/*
 * Returns true for every marker tap, so the map's default marker handling never runs.
 */
package com.alritix.android.roadpit.common;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener
{


	MarkerClickListener(LocationSelectionActivity activity)
	{
	}
	
	
	@Override
	public boolean onMarkerClick(Marker marker)
	{
		return true;
	}

}
