/*
 * Callback that receives whether a network connection is currently available.
 */
package com.alritix.android.task;

public interface NetworkStatusListener 
{
	public void onNetworkStatusChanged(boolean available);
}
