/*
 * TableLayout that, after setEnabled(false), intercepts every touch event so its rows and cells
 * receive none.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TableLayout;

/**
 * the ExtendedTableLayout to control touch event
 */
@SuppressWarnings("deprecation")
public class ExtendedTableLayout extends TableLayout
{
	private boolean touchEnabled = true;
	
	
	public ExtendedTableLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	
	@Override
	public void setEnabled(boolean enabled) 
	{
		super.setEnabled(enabled);
		// Read on each intercepted event, so enabling the layout again restores touch.
		touchEnabled = enabled;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
	    return !touchEnabled;
	}
}
