package com.alritix.android.roadpit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alritix.android.data.AppSettings;
import com.alritix.android.roadpit.dialog.NearbyPitAlarm;
import com.alritix.android.roadpit.main.MainScreenActivity;

import app.util.media.sound.SoundPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nearby pit alarm, fed by the LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyAlarmTest extends AppTestBase
{
	/**
	 * All fixes are placed relative to this pit.
	 */
	private static final double PIT_LAT = 25.04, PIT_LNG = 121.53;
	/**
	 * Fix times in milliseconds; each fix adds 10 s so every fix is newer than the one before.
	 */
	private long time = 1000000;

	/**
	 * The app makes its LocationProvider, and the alarm listens to it, at its start when it has
	 * location permission; so permission is granted and the app started again, as on a later launch.
	 */
	@Before
	public void startWithLocationAndPit() throws Exception
	{
		// Permission is granted before restart because the provider and the alarm are made only at
		// start.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		restart();
		saveRecord("Pit", "Road", 3f, PIT_LAT, PIT_LNG);
	}

	private void locate(double lat, double lng)
	{
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// A 5 m accuracy keeps each fix precise next to the 100 m alarm radius.
		location.setAccuracy(5);
		location.setTime(this.time += 10000);
		// Elapsed realtime in nanoseconds is the fix time times 1,000,000, so both clocks agree.
		location.setElapsedRealtimeNanos(this.time * 1000000);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// Posted work runs so the alarm reacts before the test checks.
		idle();
	}

	/**
	 * Whether the alarm's sound was played; its SoundPool is the app's own, out of reach but by
	 * reflection.
	 */
	private static boolean rang() throws Exception
	{
		// The alarm is kept in a static field, so no owner is passed.
		Object alarm = field(NearbyPitAlarm.class, null, "instance");
		SoundPool pool = (SoundPool) field(SoundPlayer.class, field(NearbyPitAlarm.class, alarm, "soundPlayer"), "pool");
		return shadowOf(pool).wasResourcePlayed(R.raw.dingdong2);
	}

	private static Object field(Class<?> type, Object owner, String name) throws Exception
	{
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void nearbyPitGivesToastAndSoundOnce() throws Exception
	{
		// About 55 m north of the pit.
		locate(PIT_LAT + 0.0005, PIT_LNG);
		// The notice reads 100 m and 1 pit.
		assertEquals(app.getString(R.string.AUTO_ALARM_NOTICE, 100, 1), ShadowToast.getTextOfLatestToast());
		assertTrue(rang());

		// 110 m on, so the search runs again, and still within 100 m of the same pit.
		locate(PIT_LAT - 0.0005, PIT_LNG);
		// The same pit does not give a second toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void alarmOffGivesNothingRingtoneOffGivesToastOnly() throws Exception
	{
		AppSettings.getInstance().setAutoAlarm(false);
		locate(PIT_LAT, PIT_LNG);
		// With the alarm off, a fix right on the pit gives nothing.
		assertEquals(0, ShadowToast.shownToastCount());

		AppSettings.getInstance().setAutoAlarm(true);
		AppSettings.getInstance().setRingtone(false);
		locate(PIT_LAT, PIT_LNG);
		// The one toast comes from this fix, since the one before gave none.
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(rang());
	}

	/**
	 * A first start has no location permission; the grant the main screen asks for must start the
	 * alarm without another start of the app.
	 */
	@Test
	public void locationGrantOnTheMainScreenStartsTheAlarm() throws Exception
	{
		// Denying permission and restarting matches a first launch.
		shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		restart();
		awaitStartup();
		MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
		// The permissions are also granted in the package manager before the callback, so a check
		// made there sees them.
		shadowOf(app).grantPermissions(asked);
		main.onRequestPermissionsResult(999, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

		locate(PIT_LAT + 0.0005, PIT_LNG);
		assertEquals(app.getString(R.string.AUTO_ALARM_NOTICE, 100, 1), ShadowToast.getTextOfLatestToast());
		assertTrue(rang());
	}
}
