package com.alritix.android.roadpit;

import com.alritix.android.data.RecordCache;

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
			// Waits half a second before loading the records, and any exception from the wait or the
			// load is swallowed.
			sleep(500);
			
			RecordCache.getInstance().setUserKey("");
		}
		catch(Exception e)
		{
		}
	}
	
	
}
