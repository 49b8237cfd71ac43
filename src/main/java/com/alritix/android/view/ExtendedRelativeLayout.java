/*
 * RelativeLayout that blocks touch to its children while disabled: setEnabled records the flag,
 * and onInterceptTouchEvent claims every event while the flag is false.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * the RelativeLayout to control touch event
 */
@SuppressWarnings("deprecation")
public class ExtendedRelativeLayout extends RelativeLayout
{
	private boolean touchEnabled = true;
	
	
	public ExtendedRelativeLayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public ExtendedRelativeLayout(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	
	@Override
	public void setEnabled(boolean enabled) 
	{
		super.setEnabled(enabled);
		// Kept alongside the framework's enabled state, which onInterceptTouchEvent does not read.
		touchEnabled = enabled;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
	    return !touchEnabled;
	}
}
