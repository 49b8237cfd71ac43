/*
 * Holds four user settings in one process-wide instance backed by the default shared preferences.
 * init must run with a Context before getInstance returns anything but null. It reads the stored
 * values once, and later calls do nothing until reset clears the instance. Setters change only
 * memory; save writes all four values back in a single editor commit.
 */
package com.alritix.android.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSettings 
{
	private boolean autoAlarm;
	private boolean ringtoneEnabled;
	private double lastLat;
	private double lastLng;
	private static AppSettings instance = null;

	
	private AppSettings()
	{		
	}
	
	private void loadSettings(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			
		this.autoAlarm = prefs.getBoolean("AUTO_ALARM", true);
		this.ringtoneEnabled = prefs.getBoolean("RINGTONE", true);
		// Coordinates are kept as decimal strings, so they are parsed here; a missing key gives 0,
		// which hasLastLocation treats as no location.
		this.lastLat = Double.parseDouble(prefs.getString("LAST_LAT", "0"));
		this.lastLng = Double.parseDouble(prefs.getString("LAST_LNG", "0"));
	}
	
	public static void init(Context context)
	{
		if (instance == null)
		{
			instance = new AppSettings();
			instance.loadSettings(context);
		}
	}
	
	public static AppSettings getInstance()
	{
		return instance;
	}

	public static void reset() 
	{
		instance = null;
	}

	public double getLastLat()
	{
		return this.lastLat;
	}
	
	public void setLastLat(double lat)
	{
		this.lastLat = lat;
	}
	
	public void save(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putBoolean("AUTO_ALARM", this.autoAlarm);
		editor.putBoolean("RINGTONE", this.ringtoneEnabled);
		editor.putString("LAST_LAT", String.valueOf(this.lastLat));
		editor.putString("LAST_LNG", String.valueOf(this.lastLng));
		
		editor.commit();
	}
	
	public void setAutoAlarm(boolean enable)
	{
		this.autoAlarm = enable;
	}
	
	public double getLastLng()
	{
		return this.lastLng;
	}
	
	public void setLastLng(double lng)
	{
		this.lastLng = lng;
	}
	
	public void setRingtone(boolean enable)
	{
		this.ringtoneEnabled = enable;
	}
	
	public boolean isAutoAlarm()
	{
		return this.autoAlarm;
	}
	
	public boolean isRingtone()
	{
		return this.ringtoneEnabled;
	}
	
	public boolean hasLastLocation()
	{
		// A coordinate of exactly zero on either axis counts as no location, so lat 0.0 with lng
		// 10.0 returns false.
		return ((this.lastLat != 0) && (this.lastLng != 0));
	}
}
