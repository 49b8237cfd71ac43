package com.alritix.android.view;

/**
 * Chooses whether ToggleGroup buttons are checked independently or one at a time.
 */
public enum SelectionMode
{
	/** Items can be selected together. */
	INCLUSIVE_MODE,
	/** Items can only be selected one-at-a-time (default) */
	EXCLUSIVE_MODE
}
