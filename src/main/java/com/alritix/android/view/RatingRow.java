package com.alritix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingRow extends LinearLayout
{
	private TextView titleView;
	private RatingBar ratingBar;

	
	public RatingRow(CharSequence title, Context context)
	{
		super(context);
		// The title sits above the stars.
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);

		titleView = new TextView(context);
		titleView.setText(title);
		titleView.setSingleLine();
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18.0f);
		titleView.setPadding(2, 0, 0, 0);
		addView(titleView);

		ratingBar = new RatingBar(context);
		ratingBar.setNumStars(5);
		ratingBar.setRating(0.0f);
		// A stretched RatingBar would distort its star count.
		addView(ratingBar, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		setMinimumHeight(60);
	}

	public RatingBar getRatingBar()
	{
		return this.ratingBar;
	}

	public TextView getTitleView()
	{
		return this.titleView;
	}
}
