package lib.base.geo;

import com.alritix.android.app.AppHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The coordinate text the form shows and reads back, and distances in metres.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoUtilTest
{
	/**
	 * Robolectric starts the app for this class too; its singletons must go with it.
	 */
	@After
	public void exit()
	{
		AppHolder.release(false);
	}

	@Test
	public void parseCoordinatesReadsItsOwnFormat()
	{
		assertEquals("25.047824, 121.517104", GeoUtil.toCoordinateString(25.047824, 121.517104));
		GeoPoint point = GeoUtil.parseCoordinates(GeoUtil.toCoordinateString(-33.8688, 151.2093));
		assertEquals(-33.8688, point.getLatitude(), 1e-9);
		assertEquals(151.2093, point.getLongitude(), 1e-9);
	}

	@Test
	public void parseCoordinatesGivesNullForMalformedText()
	{
		assertNull(GeoUtil.parseCoordinates("25.047824"));
		assertNull(GeoUtil.parseCoordinates("north, east"));
		assertNull(GeoUtil.parseCoordinates(""));
		assertNull(GeoUtil.parseCoordinates(null));
	}

	@Test
	public void distanceIsInMetres()
	{
		assertEquals(0, GeoUtil.distance(25.0, 121.0, 25.0, 121.0), 1e-9);
		assertEquals(111319.5, GeoUtil.distance(0, 0, 0, 1), 1);
		assertEquals(110.8, GeoUtil.distance(25.0, 121.0, 25.001, 121.0), 0.5);
	}
}
