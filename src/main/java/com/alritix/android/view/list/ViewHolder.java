/*
 * Caches a row's icon and two text views, kept as the row's tag.
 */
package com.alritix.android.view.list;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder 
{
	ImageView icon;
	TextView firstText;
	TextView secondText;
	
	
	public ViewHolder()
	{
		icon = null;
		firstText = null;
		secondText = null;
	}
}
