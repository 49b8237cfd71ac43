package com.alritix.android.view;

/**
 * Sizes use -2 for WRAP_CONTENT. style is the TypedValue unit passed to setTextSize, and 2 is sp.
 */
public final class ToggleItem
{
	CharSequence text;
	float textSize;
	int textColor;
	int checkedTextColor;
	
	int height;
	int width;
	int style = 2;

	
	public ToggleItem(CharSequence text)
	{
		this.text = text;
		this.textSize = 18.0f;
		this.textColor = 0xff888888;
		this.checkedTextColor = 0xffffffff;
		this.height = -2;
		this.width = -2;
	}
}
