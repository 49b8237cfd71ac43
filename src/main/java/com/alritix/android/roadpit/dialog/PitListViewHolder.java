/*
 * Fields-only container for the five child views of one pit row; PitListItem.createView fills it
 * and bindView reads it back from the row's tag.
 */
package com.alritix.android.roadpit.dialog;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class PitListViewHolder
{
	TextView titleView;
	TextView subtitleView;
	TextView detailView;
	RatingBar ratingBar;
	ImageView iconView;
	
	
	PitListViewHolder()
	{
		this.titleView = null;
		this.subtitleView = null;
		this.detailView = null;
		this.ratingBar = null;
		this.iconView = null;
	}
}
