/*
 * Callback that receives a file path, as FileOpener.whenFileExists uses.
 */
package com.alritix.android.roadpit.common;

/**
 * 路径回调.
 */
public interface PathCallback
{
	void onPath(String path);
}
