/*
 * FrameLayout whose enabled flag also controls touch: once it is disabled, it intercepts every
 * touch event so none reaches its children.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * the FrameLayout to control touch event
 */
@SuppressWarnings("deprecation")
public class ExtendedFrameLayout extends FrameLayout 
{
	private boolean touchEnabled = true;

	
	public ExtendedFrameLayout(Context context) 
	{
		super(context);
	}

	public ExtendedFrameLayout(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public ExtendedFrameLayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	
	@Override
	public void setEnabled(boolean enabled) 
	{
		super.setEnabled(enabled);
		// Mirrors the flag for onInterceptTouchEvent below.
		touchEnabled = enabled;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
	    // Returning true sends the gesture to this layout's own onTouchEvent instead of to its
	    // children.
	    return !touchEnabled;
	}
}
