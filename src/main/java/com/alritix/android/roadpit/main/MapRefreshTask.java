/*
 * Runnable that redraws the map markers; RecordMapFragment posts it to the UI thread.
 */
package com.alritix.android.roadpit.main;

class MapRefreshTask implements Runnable
{
	final RecordMapFragment mapFragment;

	MapRefreshTask(RecordMapFragment mapFragment)
	{
		this.mapFragment = mapFragment;
	}

	@Override
	public void run()
	{
		this.mapFragment.refreshMarkers();
	}
}
