/*
 * Callbacks fired when a drawn stroke starts and when it finishes.
 */
package com.alritix.android.view.paint;

/**
 * 筆劃事件監測器
 */
public interface StrokeListener
{
	public void onStrokeStarted();
	public void onStrokeFinished();
}
