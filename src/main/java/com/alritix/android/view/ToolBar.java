package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ToolBar extends LinearLayout
{
	private int defaultMargin = 15; 
	
	
	public ToolBar(Context context)
	{
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		// The minimum height is in pixels, not dp.
		setMinimumHeight(65);
	}
	
	public ToolBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		setMinimumHeight(65);
	}

	/**
	 * A plain addView gets wrap-content size with a 15 px margin on the left and right.
	 */
	@Override
	public void addView(View view)
	{
		addView(view, defaultMargin);
	}
	
	@Override
	public void addView(View view, int margin)
	{
		// A null view is silently ignored.
		if (view != null)
		{
			LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			addView(view, lp);
		}
	}
}
