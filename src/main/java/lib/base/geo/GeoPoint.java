/*
 * Plain latitude and longitude holder; its fields are package-visible so GeoUtil.computeBounds can
 * set them on the points it is handed.
 */
package lib.base.geo;

/**
 * A latitude and longitude in degrees.
 */
public class GeoPoint
{
	double latitude;
	double longitude;


	public GeoPoint()
	{
	}

	public GeoPoint(double latitude, double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return this.latitude;
	}

	public double getLongitude()
	{
		return this.longitude;
	}
}
