package lib.common.android.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Told by MapController when its map is ready and when a marker is clicked.
 */
public interface MapCallback
{
	/**
	 * Called once the map exists. MapController already holds it by then.
	 */
	void onMapReady(GoogleMap map);

	/**
	 * The map's own handling of the click comes after this returns.
	 */
	void onMarkerClicked(Marker marker);
}
