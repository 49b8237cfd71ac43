/*
 * Broadcast receiver that, on each broadcast, computes network availability through AppUtils and
 * passes the boolean to a weakly held NetworkStatusListener.
 */
package com.alritix.android.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppUtils;

import java.lang.ref.WeakReference;

public final class NetworkStatusReceiver extends BroadcastReceiver
{
	/**
	 * Held weakly, so the receiver does not keep its listener reachable.
	 */
	private WeakReference/*<NetworkStatusListener>*/ listener = null;

	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (context != null && listener != null && listener.get() != null)
		{
			NetworkStatusListener l = (NetworkStatusListener) listener.get();
			l.onNetworkStatusChanged(AppUtils.isNetworkAvailable(context));
		}
	}
}
