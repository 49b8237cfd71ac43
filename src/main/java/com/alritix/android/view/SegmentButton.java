package com.alritix.android.view;

import android.content.Context;
import android.widget.Button;

/**
 * A button that belongs to a ToggleGroup. It reads the group's background arrays every time its
 * appearance changes.
 */
class SegmentButton extends Button
{
	boolean checked;
	SegmentPosition position;
	final ToggleGroup group;
	int normalTextColor;
	int checkedTextColor;

	
	SegmentButton(ToggleGroup group, Context context)
	{
		super(context);
		this.checked = false;
		this.group = group;
	}

	final void toggle()
	{
		checked = !checked;
		updateAppearance();
	}

	final void updateAppearance()
	{
		setTextColor(checked ? checkedTextColor : normalTextColor);
	
		// position must be set before this runs, because switching on a null enum value throws
		// NullPointerException.
		switch (position)
		{
			case LEFT:
				setBackgroundResource(checked ? group.leftBackgrounds[1] : group.leftBackgrounds[0]);
				break;
	
			case MIDDLE:
				setBackgroundResource(checked ? group.middleBackgrounds[1] : group.middleBackgrounds[0]);
				break;
	
			case RIGHT:
				setBackgroundResource(checked ? group.rightBackgrounds[1] : group.rightBackgrounds[0]);
				break;
	
			case SINGLE:
				setBackgroundResource(checked ? group.singleBackgrounds[1] : group.singleBackgrounds[0]);
				break;
		}
	}
}
