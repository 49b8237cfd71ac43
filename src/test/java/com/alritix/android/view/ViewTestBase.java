package com.alritix.android.view;

import android.content.Context;
import android.view.View;

import com.alritix.android.app.AppHolder;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the view library's tests: the application, a layout pass at a given size, and the
 * app's own release after each test.
 */
public abstract class ViewTestBase
{
	protected final Context context = RuntimeEnvironment.getApplication();

	@After
	public void tearDown()
	{
		AppHolder.release(false);
	}

	protected static void layout(View view, int width, int height)
	{
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}
}
