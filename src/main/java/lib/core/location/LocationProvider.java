package lib.core.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;

/**
 * Singleton that asks the LocationManager for updates from every provider, keeps the last fix and
 * hands each new one to its listeners on the thread that called init.
 */
public final class LocationProvider implements android.location.LocationListener
{
	private static LocationProvider instance = null;
	private LocationManager manager;
	private Location location;
	/**
	 * Listeners run in the order added. One added twice runs twice, and remove drops only its
	 * first entry.
	 */
	private ArrayList listeners = new ArrayList();


	private LocationProvider(Context context)
	{
		// Only fine location is checked. Without it the constructor throws, and no updates are
		// requested.
		if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{
			throw new SecurityException("no location permission");
		}

		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		for (String provider : this.manager.getAllProviders())
		{
			// At most one update a second per provider, at any distance moved. Updates arrive on
			// the calling thread's looper, so init needs a thread with a Looper.
			this.manager.requestLocationUpdates(provider, 1000, 0, this);
		}
	}

	/**
	 * Throws when no updates can be had, such as without location permission, and then leaves no
	 * instance, so a later call can try again.
	 */
	public static void init(Context context)
	{
		if (instance == null)
		{
			instance = new LocationProvider(context);
		}
	}

	public static LocationProvider getInstance()
	{
		return instance;
	}

	public static void release()
	{
		if (instance != null)
		{
			// Stops the updates before the instance goes. Its last fix and listeners go with it.
			instance.manager.removeUpdates(instance);
			instance = null;
		}
	}

	public boolean hasLocation()
	{
		return this.location != null;
	}

	public Location getLocation()
	{
		return this.location;
	}

	public void addListener(LocationListener listener)
	{
		this.listeners.add(listener);
	}

	public void removeListener(LocationListener listener)
	{
		this.listeners.remove(listener);
	}

	@Override
	public void onLocationChanged(Location location)
	{
		// Stored before the listeners run, so getLocation inside a callback returns this fix.
		this.location = location;

		// A listener that adds or removes one during this loop causes a
		// ConcurrentModificationException.
		for (Object listener : this.listeners)
		{
			((LocationListener) listener).onLocationChanged(location);
		}
	}
}
