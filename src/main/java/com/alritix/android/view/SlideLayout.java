package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The orientation field is set but never read, so this layout behaves as a plain FrameLayout.
 */
public final class SlideLayout extends FrameLayout 
{
	@SuppressWarnings("unused")
	private SlideOrientation orientation = SlideOrientation.HORIZONTAL;


	public SlideLayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

}
