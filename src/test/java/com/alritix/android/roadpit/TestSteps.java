package com.alritix.android.roadpit;

import android.content.Intent;
import android.os.Looper;

import com.alritix.android.data.RecordCache;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the form and viewer tests.
 */
final class TestSteps
{
	/**
	 * Idles the main looper until the condition holds, for at most 5 s; the app's own threads post
	 * their results there.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20))
		{
			shadowOf(Looper.getMainLooper()).idle();

			if (condition.getAsBoolean())
			{
				return;
			}
		}
		fail("condition not met within 5 s");
	}

	/**
	 * Waits for StartupThread to load the saved records; until then the cache has no list to save
	 * into.
	 */
	static RecordCache loadedCache() throws Exception
	{
		Field records = RecordCache.class.getDeclaredField("records");
		records.setAccessible(true);
		await(() ->
		{
			try
			{
				return records.get(RecordCache.getInstance()) != null;
			}
			catch (IllegalAccessException e)
			{
				throw new AssertionError(e);
			}
		});
		return RecordCache.getInstance();
	}

	/**
	 * Opens an empty form with the intent the main screen's Add builds (AddRecordActivity.start2
	 * with no record id).
	 */
	static AddRecordActivity openForm()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRecordActivity.class);
		intent.putExtra("RECORD_ID", (String) null);
		AddRecordActivity form = Robolectric.buildActivity(AddRecordActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return form;
	}
}
