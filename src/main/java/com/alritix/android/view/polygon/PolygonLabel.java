/*
 * Label text and position. A position of (-1,-1) tells PolygonView to place the label at the
 * vertex average.
 */
package com.alritix.android.view.polygon;

import android.graphics.PointF;

class PolygonLabel
{
	String text;
	PointF position;
	
	public PolygonLabel(Polygon parent)
    {
        position = new PointF(-1, -1);
    }
}
