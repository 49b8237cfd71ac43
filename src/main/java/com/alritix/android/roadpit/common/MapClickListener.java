/*
 * Moves the selection activity's marker, if one exists, to each tapped map point and shows that
 * point's address from GeoUtil in the activity's text switcher.
 */
package com.alritix.android.roadpit.common;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import lib.base.geo.GeoUtil;

class MapClickListener implements GoogleMap.OnMapClickListener
{
	final LocationSelectionActivity activity;


	
	MapClickListener(LocationSelectionActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onMapClick(LatLng latlon)
	{
		if(this.activity.marker != null)
		{
			this.activity.marker.setPosition(latlon);
		}
		
		// set address text
		String address = GeoUtil.getAddress(latlon.latitude, latlon.longitude);
		this.activity.addressSwitcher.setText(address);		
	}
}
