package com.alritix.android.view;

import android.content.Context;
import android.view.View;

import com.alritix.android.roadpit.AppTestBase;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the view library's tests: the application and a layout pass at a given size; the
 * app's own release after each test comes from AppTestBase.
 */
public abstract class ViewTestBase extends AppTestBase
{
	protected final Context context = RuntimeEnvironment.getApplication();

	protected static void layout(View view, int width, int height)
	{
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}
}
