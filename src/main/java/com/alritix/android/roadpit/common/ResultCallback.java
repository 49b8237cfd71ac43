/*
 * Single-method callback that receives a result string.
 */
package com.alritix.android.roadpit.common;

/**
 * 结果回调.
 */
public interface ResultCallback
{
	void onResult(String result);
}
