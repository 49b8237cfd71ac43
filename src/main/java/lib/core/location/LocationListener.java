package lib.core.location;

import android.location.Location;

/**
 * Receives each new fix from LocationProvider.
 */
public interface LocationListener
{
	/**
	 * Runs on the thread that called LocationProvider.init, once for each fix from any provider.
	 */
	void onLocationChanged(Location location);
}
