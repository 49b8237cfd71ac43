package com.alritix.android.view;

/**
 * Has two values: stopped and scrolling.
 */
enum TouchState 
{
	TOUCH_STATE_STOP,
	TOUCH_STATE_SCROLLING
}
