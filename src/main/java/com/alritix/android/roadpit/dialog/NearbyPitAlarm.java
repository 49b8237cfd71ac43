/*
 * Warns the user about recorded pits near the current position as location updates arrive. init
 * builds one shared instance, registers it with LocationProvider when one exists, and loads the
 * alarm sound into slot 0; destroy unregisters it and frees the sound. On each update, when auto
 * alarm is on and the device has moved far enough, it asks RecordCache for pits within 100 of the
 * new point and counts those not reported before. It then shows a toast with that count, and plays
 * the sound if ringtone is enabled.
 */
package com.alritix.android.roadpit.dialog;

import android.content.Context;
import android.location.Location;
import android.widget.Toast;

import com.alritix.android.data.AppSettings;
import com.alritix.android.data.PitRecord;
import com.alritix.android.data.RecordCache;
import com.alritix.android.roadpit.R;

import app.util.AppUtils;
import lib.base.geo.GeoUtil;
import lib.core.location.LocationListener;
import lib.core.location.LocationProvider;
import app.util.media.sound.SoundPlayer;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * nearby pit alarm
 * 
 */
public final class NearbyPitAlarm implements LocationListener
{
	private Context context;
	/**
	 * Point of the last search; null until then, so the first update with auto alarm on always
	 * searches.
	 */
	private Location lastLocation;
	private static NearbyPitAlarm instance = null;
	/**
	 * Pit file names already reported, used as a set with empty-string values; only release
	 * removes entries, so each pit is reported once per instance.
	 */
	private Hashtable notifiedPits;
	private SoundPlayer soundPlayer;
	
	
	private NearbyPitAlarm(Context context)
	{
		if (LocationProvider.getInstance() != null)
		{
			LocationProvider.getInstance().addListener(this);
		}
		
		this.context = context;
		this.notifiedPits = new Hashtable();
		this.soundPlayer = new SoundPlayer(context);
		this.soundPlayer.load(0, R.raw.dingdong2);
	}
	
	private void release()
	{
		if (LocationProvider.getInstance() != null)
		{
			// Reads the static instance, which destroy keeps set until release returns.
			LocationProvider.getInstance().removeListener(instance);
		}
		
		context = null;
		this.notifiedPits.clear();
		this.notifiedPits = null;
		
		if (this.soundPlayer != null)
		{
			this.soundPlayer.release();
			this.soundPlayer = null;
		}
	}
	
	public static void init(Context context)
	{
		if (instance == null)
		{
			instance = new NearbyPitAlarm(context);
		}
	}
	
	public static void destroy()
	{
		if (instance != null)
		{
			instance.release();
			instance = null;
		}
	}
	
	//public methods
	@Override
	public void onLocationChanged(Location location)
	{
		if (!AppSettings.getInstance().isAutoAlarm())
		{
			return;
		}
		
		// search again only after moving at least 100 away from the last search point
		boolean searchAgain = true;
		
		// Example: an update 60 from the last point skips the search and keeps lastLocation; one
		// 120 away searches and moves lastLocation to the new point.
		if (this.lastLocation != null)
		{
			Double distance = GeoUtil.distance(this.lastLocation.getLatitude(), this.lastLocation.getLongitude(), 
					location.getLatitude(), location.getLongitude());
			searchAgain = distance.doubleValue() >= 100.0;
		}
		
		if (searchAgain)
		{
			this.lastLocation = new Location(location);
			
			try
			{
				if (RecordCache.getInstance() != null)
				{
					ArrayList<PitRecord> pits = RecordCache.getInstance().findNearby(this.lastLocation.getLatitude(), 
							this.lastLocation.getLongitude(), 
							100.0);
					
					if (!pits.isEmpty())
					{
						int cnt = 0;
						for (PitRecord pit : pits)
						{
							// notifiedPits is null after release, so this guard skips counting
							// then.
							if (this.notifiedPits != null && !this.notifiedPits.containsKey(pit.getFileName()))
							{
								this.notifiedPits.put(pit.getFileName(), "");
								cnt++;
							}
						}
						
						if (cnt > 0)
						{
							String msg = this.context.getString(R.string.AUTO_ALARM_NOTICE, 
									100, 
									cnt);
							
							Toast.makeText(this.context, 
									msg, 
									Toast.LENGTH_LONG).show();
							
							if (AppSettings.getInstance().isRingtone()) //play ring to alarm
							{
								this.soundPlayer.play(0, false);
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				AppUtils.logException(e, NearbyPitAlarm.class);
			}
			
			System.gc();
		}
	}
	
}
