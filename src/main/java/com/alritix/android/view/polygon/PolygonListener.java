/*
 * Callbacks PolygonView makes when a touch that selected a shape or marker is released.
 */
package com.alritix.android.view.polygon;

public interface PolygonListener 
{
	void onPolygonSelected(Polygon polygon);
	void onMarkerSelected(PolygonMarker marker, Polygon parent);
}
