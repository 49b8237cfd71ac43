package com.alritix.android.view.text;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

public class ExtendedEditText extends EditText
{
	public ExtendedEditText(Context context)
	{
		super(context);
	}

	/**
	 * Longer input is cut to this many characters.
	 */
	public void setMaxLength(int length)
	{
		// Replaces every filter already set instead of adding to them.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}
}
