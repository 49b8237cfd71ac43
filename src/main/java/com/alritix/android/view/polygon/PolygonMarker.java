/*
 * A labelled point owned by a Polygon, drawn as a circle in its FillStyle colour. PolygonView
 * tests touches with isTouched and sets polygon to the owner before reporting a selection.
 */
package com.alritix.android.view.polygon;

import android.graphics.PointF;

public final class PolygonMarker 
{
	PointF position;
	String text;
	
	private FillStyle style = new FillStyle();
	Polygon polygon;
	
	public FillStyle getStyle()
	{
		return style;
	}
	
	
	/**
	 * Uses a 60 by 60 square around position, edges inclusive. Example: a marker at (100,100)
	 * accepts touches from (70,70) to (130,130).
	 */
	public boolean isTouched(PointF point)
    {
        PointF topleft = new PointF(position.x - 30, position.y - 30);
        PointF bottomRight = new PointF(position.x + 30, position.y + 30);

        return (point.x >= topleft.x && point.x <= bottomRight.x &&
            point.y >= topleft.y && point.y <= bottomRight.y);
    }
}
