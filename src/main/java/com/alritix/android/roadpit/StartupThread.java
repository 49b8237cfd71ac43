package com.alritix.android.roadpit;

import com.alritix.android.data.DataManager;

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
			// Waits half a second before initializing data, and any exception from the wait or the
			// initialize call is swallowed.
			sleep(500);
			
			DataManager.getInstance().initialize("");
		}
		catch(Exception e)
		{
		}
	}
	
	
}
