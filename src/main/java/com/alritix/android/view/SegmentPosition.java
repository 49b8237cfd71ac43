package com.alritix.android.view;

/**
 * Chooses which of the group's background pairs a button uses.
 */
enum SegmentPosition 
{
	LEFT,
	MIDDLE,
	RIGHT,
	SINGLE
}
