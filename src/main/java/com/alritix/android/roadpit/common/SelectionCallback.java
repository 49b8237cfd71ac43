/*
 * Single-method callback that receives the selected string.
 */
package com.alritix.android.roadpit.common;

/**
 * 选择回调.
 */
public interface SelectionCallback
{
	void onSelected(String selection);
}
