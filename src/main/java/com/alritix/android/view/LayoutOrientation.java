package com.alritix.android.view;

/**
 * Used by SwitchRow to pick between side-by-side and stacked layouts.
 */
public enum LayoutOrientation 
{
	HORIZONTAL,
	VERTICAL
}
