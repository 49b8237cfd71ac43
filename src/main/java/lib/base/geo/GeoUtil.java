package lib.base.geo;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.alritix.android.app.AppHolder;

import java.util.List;
import java.util.Locale;

public final class GeoUtil
{
	/**
	 * Metres in one degree of latitude, and of longitude at the equator.
	 */
	private static final double METRES_PER_DEGREE = 111320;


	/**
	 * Six decimals, such as "25.047824, 121.517104"; parseCoordinates reads it back.
	 */
	public static String toCoordinateString(double latitude, double longitude)
	{
		// Locale.US keeps the decimal point a dot, which Double.parseDouble needs.
		return String.format(Locale.US, "%.6f, %.6f", latitude, longitude);
	}

	/**
	 * Null when the text is not a latitude and a longitude separated by a comma.
	 */
	public static GeoPoint parseCoordinates(String text)
	{
		try
		{
			String[] parts = text.split(",");
			// parseDouble trims spaces, so the space after the comma is accepted. A missing part
			// throws and gives null. Parts after the second are ignored.
			return new GeoPoint(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Sets northWest and southEast to the corners of the square reaching the given metres from
	 * origin in each direction.
	 */
	public static void computeBounds(GeoPoint origin, double metres, GeoPoint northWest, GeoPoint southEast)
	{
		double lat = metres / METRES_PER_DEGREE;
		// A degree of longitude shrinks with cos(latitude). At 25° and 100 m: 100 / 111320 =
		// 0.000898 of latitude, and 0.000898 / 0.9063 = 0.000991 of longitude. Near the poles the
		// span grows without bound.
		double lng = lat / Math.cos(Math.toRadians(origin.latitude));

		northWest.latitude = origin.latitude + lat;
		northWest.longitude = origin.longitude - lng;
		southEast.latitude = origin.latitude - lat;
		southEast.longitude = origin.longitude + lng;
	}

	/**
	 * Distance in metres.
	 */
	public static Double distance(double lat1, double lng1, double lat2, double lng2)
	{
		float[] result = new float[1];
		Location.distanceBetween(lat1, lng1, lat2, lng2, result);
		// distanceBetween gives a float, widened here.
		return Double.valueOf(result[0]);
	}

	/**
	 * The first address line the geocoder finds for the point, or null. It may block, waiting on
	 * the network.
	 */
	public static String getAddress(double latitude, double longitude)
	{
		try
		{
			// Uses the application context, so no activity is needed. Errors such as no network
			// give null.
			List<Address> results = new Geocoder(AppHolder.getInstance().getApplication()).getFromLocation(latitude, longitude, 1);

			if ((results != null) && !results.isEmpty())
			{
				return results.get(0).getAddressLine(0);
			}
		}
		catch (Exception e)
		{
		}

		return null;
	}
}
