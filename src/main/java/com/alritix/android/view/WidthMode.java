package com.alritix.android.view;

/**
 * Chooses how ToggleGroup sizes its buttons.
 */
public enum WidthMode 
{
	/** Default. Divide width automatically based on text size. */
	WRAP_CONTENT,
	/** Divide width evenly among buttons. */
	AVERAGE
}
