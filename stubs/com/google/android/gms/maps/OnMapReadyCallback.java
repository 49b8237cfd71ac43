// Stands in for Google's Maps SDK (Play services), which no registry here serves.
package com.google.android.gms.maps;

/**
 * Receives the map once the fragment's view exists.
 */
public interface OnMapReadyCallback
{
	void onMapReady(GoogleMap googleMap);
}
