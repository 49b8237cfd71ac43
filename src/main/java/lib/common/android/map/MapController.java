package lib.common.android.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

/**
 * Asks the fragment for its map and keeps it; getMap is null until the callback's onMapReady.
 */
public class MapController implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener
{
	/**
	 * Called without a null check, so it must not be null.
	 */
	private final MapCallback callback;
	private GoogleMap map;


	public MapController(SupportMapFragment fragment, MapCallback callback)
	{
		this.callback = callback;
		// The map arrives later through onMapReady, on the main thread.
		fragment.getMapAsync(this);
	}

	public GoogleMap getMap()
	{
		return this.map;
	}

	/**
	 * Marker clicks go to the callback from here on, unless its onMapReady sets another listener.
	 */
	@Override
	public void onMapReady(GoogleMap map)
	{
		this.map = map;
		// Set before the callback runs, so the callback can replace this listener.
		map.setOnMarkerClickListener(this);
		this.callback.onMapReady(map);
	}

	/**
	 * Returns false, so the map still shows the marker's info window.
	 */
	@Override
	public boolean onMarkerClick(Marker marker)
	{
		this.callback.onMarkerClicked(marker);
		return false;
	}
}
