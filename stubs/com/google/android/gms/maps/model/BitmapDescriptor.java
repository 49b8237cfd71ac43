// Stands in for Google's Maps SDK (Play services), which no registry here serves.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * A marker icon from a drawable resource, loaded with the map view's resources when first drawn.
 */
public final class BitmapDescriptor
{
	private final int resourceId;
	private Drawable drawable;

	BitmapDescriptor(int resourceId)
	{
		this.resourceId = resourceId;
	}

	public Drawable getDrawable(Resources resources)
	{
		if (this.drawable == null)
		{
			this.drawable = resources.getDrawable(this.resourceId, null);
		}
		return this.drawable;
	}
}
