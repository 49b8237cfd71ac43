/*
 * Gesture states that ImageBrowserActivity's onTouch switches between.
 */
package com.alritix.android.roadpit.common;

enum TouchMode
{
	NONE,
	DRAG,
	ZOOM
}
