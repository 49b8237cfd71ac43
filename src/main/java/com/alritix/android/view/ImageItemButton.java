/*
 * Compound button laid out as a centered horizontal row: an icon ImageView followed by a
 * single-line TextView label. The constructor builds both children, then overrides their defaults
 * from the styled attributes at indices 0 to 3 of AttrIds.ATTRS, which are the drawable, text,
 * text color and text size. Both children copy the parent's drawable state, so pressed or selected
 * selectors on them follow the whole button.
 */
package com.alritix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritix.android.roadpit.AttrIds;

public final class ImageItemButton extends LinearLayout 
{
	private ImageView icon;
	private TextView label;

	
	public ImageItemButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		
		// first child : image
		icon = new ImageView(context);
		icon.setAdjustViewBounds(true);
		icon.setDuplicateParentStateEnabled(true);
		addView(icon);
		
		// second child : label
		label = new TextView(context);
		label.setSingleLine();
		label.setTextColor(Color.WHITE);
		label.setTextSize(18f);
		// Six pixels of left padding separate the label from the icon.
		label.setPadding(6, 0, 0, 0);
		label.setDuplicateParentStateEnabled(true);
		addView(label);
		
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ATTRS);
		icon.setImageDrawable(a.getDrawable(0));
		label.setText(a.getString(1));
		// This replaces the white color set above; without the attribute the white stays.
		if (a.hasValue(2))
		{
			label.setTextColor(a.getColorStateList(2));
		}
		// Replaces the 18sp size set above with a pixel size, and falls back to 20 px when the
		// attribute is absent.
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(3, 20));
		// Recycled after the last read, so the array must not be used past this point.
		a.recycle();
	}
}
