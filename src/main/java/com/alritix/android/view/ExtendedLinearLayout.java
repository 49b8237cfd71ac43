/*
 * LinearLayout that, while disabled through setEnabled, intercepts every touch event and keeps it
 * from its children.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * the LinearLayout to control touch event
 */
@SuppressWarnings("deprecation")
public class ExtendedLinearLayout extends LinearLayout 
{
	private boolean touchEnabled = true;
	
	
	public ExtendedLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	
	@Override
	public void setEnabled(boolean enabled) 
	{
		super.setEnabled(enabled);
		touchEnabled = enabled;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
	    // True only while disabled, which takes the gesture away from the children.
	    return !touchEnabled;
	}
}
