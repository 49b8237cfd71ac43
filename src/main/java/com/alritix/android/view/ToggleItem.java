package com.alritix.android.view;

import android.util.TypedValue;
import android.view.ViewGroup;

/**
 * style is the TypedValue unit passed to setTextSize.
 */
public final class ToggleItem
{
	CharSequence text;
	float textSize;
	int textColor;
	int checkedTextColor;
	
	int height;
	int width;
	int style = TypedValue.COMPLEX_UNIT_SP;

	
	public ToggleItem(CharSequence text)
	{
		this.text = text;
		this.textSize = 18.0f;
		this.textColor = 0xff888888;
		this.checkedTextColor = 0xffffffff;
		this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
