package com.alritix.android.view;

/**
 * Comments translate to rounded corner and right angle.
 */
public enum CornerAngle
{
	/** 圆角 */
	ANGLE_ROUND,
	/** 直角 */
	ANGLE_RIGHT
}
