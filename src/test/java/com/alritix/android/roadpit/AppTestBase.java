package com.alritix.android.roadpit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.alritix.android.app.AppHolder;
import com.alritix.android.data.PitRecord;
import com.alritix.android.data.RecordCache;
import com.alritix.android.view.IconTextButton;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests that run the app: its own exit path after each test (the singletons outlive the
 * application Robolectric makes per test), a start again, the wait for the records StartupThread
 * loads, records saved as the Add form saves them, activities built from the intents the app
 * starts, and the texts a screen shows.
 */
public abstract class AppTestBase
{
	protected final RoadPitApplication app = (RoadPitApplication) RuntimeEnvironment.getApplication();

	@After
	public void exitApp()
	{
		AppHolder.release(false);
	}

	/**
	 * Starts the app again as a process start does, so no singleton left by an earlier test is used.
	 */
	protected void restart()
	{
		// Release comes first; onCreate would otherwise find the earlier singletons still there.
		AppHolder.release(false);
		// The same application object is created again; Robolectric makes no new one here.
		this.app.onCreate();
	}

	static void idle()
	{
		// Runs every task already queued on the paused main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles the main looper until the condition holds, for at most 5 s; the app's own threads post
	 * their results there.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException
	{
		// Sleeps 20 ms between checks so the app's threads can move on. The first check runs at
		// once, after an idle.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20))
		{
			idle();

			if (condition.getAsBoolean())
			{
				return;
			}
		}
		fail("condition not met within 5 s");
	}

	/**
	 * Waits for every StartupThread to end, then lets its load reach the listeners; until then the
	 * cache has no list to save into.
	 */
	protected static RecordCache awaitStartup() throws InterruptedException
	{
		// Matches by type, so any StartupThread still running, not only this test's, keeps it
		// waiting.
		await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread instanceof StartupThread));
		// One more idle delivers what the thread posted just before it ended.
		idle();
		return RecordCache.getInstance();
	}

	/**
	 * Saves a record through RecordCache once the saved ones are loaded; the record keeps its title
	 * in email and its address in website, as AddRecordActivity stores them.
	 */
	static PitRecord saveRecord(String title, String address, float rating, double lat, double lng) throws InterruptedException
	{
		PitRecord record = new PitRecord();
		// A random UUID gives each saved record its own file.
		record.setFileName(UUID.randomUUID().toString());
		record.setEmail(title);
		record.setWebsite(address);
		record.setRating(rating);
		record.setLatitude(lat);
		record.setLongitude(lng);
		assertTrue(awaitStartup().save(record));
		// Lets the listener calls the save posted run.
		idle();
		return record;
	}

	static Activity start(Intent intent) throws Exception
	{
		// The intent must name its component; one without a component throws here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs the activity through create, start, resume and making it visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Opens an empty form with the intent the main screen's Add builds (AddRecordActivity.start
	 * with no record id).
	 */
	static AddRecordActivity openForm() throws Exception
	{
		// The cast picks putExtra(String, String), so the extra is there with a null value.
		AddRecordActivity form = (AddRecordActivity) start(new Intent(RuntimeEnvironment.getApplication(), AddRecordActivity.class).putExtra("RECORD_ID", (String) null));
		idle();
		return form;
	}

	/**
	 * Taps the IconTextButton's icon, which alone takes taps.
	 */
	static void tap(Activity activity, int id)
	{
		((IconTextButton) activity.findViewById(id)).getIconButton().performClick();
		idle();
	}

	/**
	 * The non-empty texts of the shown text views under the view, in layout order.
	 */
	static List<String> texts(View view)
	{
		List<String> texts = new ArrayList<>();
		// Hidden views, INVISIBLE or GONE, are left out along with everything under them.
		if (view.getVisibility() == View.VISIBLE)
		{
			if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			{
				texts.add(((TextView) view).getText().toString());
			}
			// The condition also skips views that are not groups.
			for (int i = 0; (view instanceof ViewGroup) && (i < ((ViewGroup) view).getChildCount()); i++)
			{
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
