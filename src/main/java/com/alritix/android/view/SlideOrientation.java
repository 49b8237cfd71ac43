package com.alritix.android.view;

/**
 * Read only by SlideLayout's unused field.
 */
public enum SlideOrientation 
{
	HORIZONTAL,
	VERTICAL
}
