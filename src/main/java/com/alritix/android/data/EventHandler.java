/*
 * Passes a cache event, carried as a message object, back to the cache's listeners on the thread
 * of this handler's looper.
 */
package com.alritix.android.data;

import android.os.Handler;
import android.os.Message;

class EventHandler extends Handler
{
	final RecordCache cache;

	
	EventHandler(RecordCache cache)
	{
		this.cache = cache;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		try
		{
			// A message whose object is not an EventType throws here and is dropped.
			EventType event = (EventType)msg.obj;
			this.cache.notifyListeners(event);
		}
		catch(Exception err)
		{
		}
		
		super.handleMessage(msg);
	}
	
}
