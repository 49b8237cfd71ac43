/*
 * Holds one shape for PolygonView: its vertex list, optional markers, a label and a fill style.
 * PolygonView reads and rescales the package-private fields directly, so the points always hold
 * screen coordinates.
 */
package com.alritix.android.view.polygon;

import android.graphics.PointF;

import java.util.ArrayList;

public final class Polygon 
{
	PolygonLabel label;
	
	private FillStyle style;
	
	ArrayList<PointF> points;
	ArrayList<PolygonMarker> markers;
	
	public Polygon()
    {
        label = new PolygonLabel(this);
        
        style = new FillStyle();
        
        points = new ArrayList<PointF>();
        markers = new ArrayList<PolygonMarker>();
    }
	
	
	public int getFillColor()
	{
		return style.color;
	}
	
	
	/**
	 * PolygonView calls this before looping over the markers.
	 */
	public boolean hasMarkers()
    {
		return markers != null && !markers.isEmpty();
    }
}
