package com.alritix.android.view.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alritix.android.view.ViewTestBase;
import com.alritix.android.roadpit.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the drawing views show after the user's strokes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintViewsTest extends ViewTestBase
{
	/** Draws the view over a red background. */
	private static Bitmap render(View view)
	{
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.RED);
		view.draw(canvas);
		return bitmap;
	}

	/** Touches the points in turn: down at the first, up at the last. */
	private static boolean stroke(View view, float... xy)
	{
		long t = SystemClock.uptimeMillis();
		boolean handled = true;
		for (int i = 0; i < xy.length; i += 2)
		{
			int action = (i == 0) ? MotionEvent.ACTION_DOWN
					: ((i == xy.length - 2) ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
			MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, xy[i], xy[i + 1], 0);
			handled &= view.dispatchTouchEvent(event);
			event.recycle();
		}
		return handled;
	}

	private static boolean ink(int pixel)
	{
		return Color.alpha(pixel) == 0xff && Color.red(pixel) < 0x80;
	}

	/** Waits (bounded) for the reveal checks queued so far, then runs their results. */
	private static void finishRevealChecks() throws InterruptedException
	{
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void paintViewDrawsStrokesAndKeepsThemOnResize()
	{
		PaintView paint = new PaintView(context, Robolectric.buildAttributeSet().build());
		layout(paint, 100, 100);
		assertEquals(Color.WHITE, render(paint).getPixel(50, 50));

		assertTrue(stroke(paint, 10, 50, 50, 50, 90, 50, 90, 50));
		assertTrue(stroke(paint, 30, 80, 30, 80));
		Bitmap shown = render(paint);
		assertTrue(ink(shown.getPixel(50, 50)));
		assertTrue(ink(shown.getPixel(30, 80)));
		assertEquals(Color.WHITE, shown.getPixel(50, 20));

		// a disabled board leaves the touch unused and draws nothing
		paint.setEnabled(false);
		assertFalse(stroke(paint, 10, 20, 50, 20, 90, 20, 90, 20));
		assertEquals(Color.WHITE, render(paint).getPixel(50, 20));
		paint.setEnabled(true);

		// a new size redraws the strokes kept so far on a white board
		layout(paint, 200, 100);
		shown = render(paint);
		assertEquals(200, shown.getWidth());
		assertTrue(ink(shown.getPixel(50, 50)));
		assertTrue(ink(shown.getPixel(30, 80)));
		assertEquals(Color.WHITE, shown.getPixel(50, 20));
		assertEquals(Color.WHITE, shown.getPixel(150, 50));
	}

	/** Lays the view out again at left 20, top 30, 100 by 100. */
	private static void placeOffOrigin(View view)
	{
		view.requestLayout();
		view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		view.layout(20, 30, 120, 130);
	}

	@Test
	public void paintViewOffOriginReplaysStrokesInPlace()
	{
		PaintView paint = new PaintView(context, Robolectric.buildAttributeSet().build());
		placeOffOrigin(paint);
		render(paint);
		stroke(paint, 10, 50, 50, 50, 90, 50, 90, 50);

		placeOffOrigin(paint);
		Bitmap shown = render(paint);
		assertTrue(ink(shown.getPixel(50, 50)));
		assertTrue(ink(shown.getPixel(60, 50)));
		assertEquals(Color.WHITE, shown.getPixel(50, 20));
	}

	@Test
	public void scratchViewRevealsPastItsThreshold() throws Exception
	{
		ScratchView scratch = new ScratchView(context, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.scratchColor, "#ff0000ff")
				.addAttribute(R.attr.scratchBrushWidth, "40")
				.addAttribute(R.attr.scratchRevealThreshold, "60")
				.build());
		// wrap_content: the view takes the room it is given
		scratch.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
		assertEquals(100, scratch.getMeasuredWidth());
		assertEquals(100, scratch.getMeasuredHeight());
		layout(scratch, 100, 100);
		assertEquals(Color.BLUE, render(scratch).getPixel(50, 50));

		// a 40 px band across the middle clears 40 % and shows what lies beneath
		stroke(scratch, 0, 50, 100, 50, 100, 50);
		finishRevealChecks();
		Bitmap shown = render(scratch);
		assertEquals(Color.RED, shown.getPixel(50, 50));
		assertEquals(Color.BLUE, shown.getPixel(50, 10));
		assertEquals(40, scratch.revealProgress, 1);
		assertFalse(scratch.revealed);

		// a band at the top edge brings it to 65 %, past the threshold of 60
		stroke(scratch, 0, 5, 100, 5, 100, 5);
		finishRevealChecks();
		assertEquals(65, scratch.revealProgress, 1);
		assertTrue(scratch.revealed);
		assertEquals(Color.RED, render(scratch).getPixel(50, 10));
	}
}
