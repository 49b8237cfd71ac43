/*
 * Holds one fill colour. It starts at 0, which Android draws as fully transparent.
 */
package com.alritix.android.view.polygon;

public final class FillStyle 
{
	int color;
	
	
	public FillStyle()
    {
    	color = 0;
    }
}
