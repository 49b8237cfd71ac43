package com.alritix.android.view;

/**
 * Told by ToggleGroup when one of its buttons is checked or unchecked.
 */
public interface OnSelectionListener 
{
	void onSelectionChanged(int index, boolean checked);
}
