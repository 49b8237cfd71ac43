package com.alritix.android.roadpit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.UUID;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.alritix.android.app.AppHolder;
import com.alritix.android.data.PitRecord;
import com.alritix.android.data.RecordCache;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests that run the app: its own exit path after each test (the singletons outlive the
 * application Robolectric makes per test), the wait for the records StartupThread loads, records
 * saved as the Add form saves them, activities built from the intents the app starts, and the
 * texts a screen shows.
 */
abstract class AppTestBase
{
	final RoadPitApplication app = (RoadPitApplication) RuntimeEnvironment.getApplication();

	@After
	public void exitApp()
	{
		AppHolder.release(false);
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits up to 5 s for every StartupThread to end, then lets its load reach the listeners.
	 */
	static void awaitStartup() throws InterruptedException
	{
		for (int i = 0; i < 50 && startupRunning(); i++)
		{
			Thread.sleep(100);
		}
		idle();
	}

	private static boolean startupRunning()
	{
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			if (thread instanceof StartupThread)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Saves a record through RecordCache once the saved ones are loaded; the record keeps its title
	 * in email and its address in website, as AddRecordActivity stores them.
	 */
	static PitRecord saveRecord(String title, String address, float rating, double lat, double lng) throws InterruptedException
	{
		awaitStartup();
		PitRecord record = new PitRecord();
		record.setFileName(UUID.randomUUID().toString());
		record.setEmail(title);
		record.setWebsite(address);
		record.setRating(rating);
		record.setLatitude(lat);
		record.setLongitude(lng);
		assertTrue(RecordCache.getInstance().save(record));
		idle();
		return record;
	}

	static Activity start(Intent intent) throws Exception
	{
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * The texts of every TextView under the view, one a line.
	 */
	static String texts(View view)
	{
		StringBuilder b = new StringBuilder();
		if (view instanceof TextView)
		{
			b.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				b.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return b.toString();
	}
}
