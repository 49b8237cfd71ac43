// Stands in for Google's Maps SDK (Play services), which no registry here serves.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment holding a map; each creation of its view makes a new map.
 */
public class SupportMapFragment extends Fragment
{
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.map = new GoogleMap(inflater.getContext());
		return this.map.view;
	}

	/**
	 * Hands the map over on a later pass of the main loop, as the SDK does; a fragment from a layout
	 * tag has its view by then.
	 */
	public void getMapAsync(OnMapReadyCallback callback)
	{
		new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(this.map));
	}
}
