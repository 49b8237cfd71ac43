package com.alritix.android.roadpit;

import com.alritix.android.data.RecordCache;

import app.util.AppUtils;

class StartupThread extends Thread
{


	StartupThread(RoadPitApplication app)
	{
	}


	@Override
	public void run()
	{
		try
		{
			// Waits half a second before loading the records; any exception from the wait or the
			// load is logged.
			sleep(500);
			
			RecordCache.getInstance().setUserKey("");
		}
		catch(Exception e)
		{
			AppUtils.logException(e, StartupThread.class);
		}
	}
	
	
}
