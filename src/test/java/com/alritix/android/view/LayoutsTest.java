package com.alritix.android.view;

import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;


import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The view library's layouts: where they put their children and which touches they let through.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest extends ViewTestBase
{
	private final AttributeSet noAttrs = Robolectric.buildAttributeSet().build();
	/**
	 * Touch-down count from the children's listeners, reset for each layout.
	 */
	private int downs;

	/** Lets the running snap finish, then takes its last frame. */
	private static void settle(ScrollLayout pager)
	{
		// Idling the main looper for a second lets the snap finish; computeScroll then applies its
		// final position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager.computeScroll();
	}

	private static void touch(View view, long downTime, long time, int action, float x)
	{
		// The y position is fixed at 10 px and the meta state at 0.
		MotionEvent event = MotionEvent.obtain(downTime, time, action, x, 10, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A slow drag: the finger rests before it lifts, so there is no fling. */
	private static void drag(View view, float fromX, float toX, long stepMillis)
	{
		long t = SystemClock.uptimeMillis();
		touch(view, t, t, MotionEvent.ACTION_DOWN, fromX);
		touch(view, t, t + stepMillis, MotionEvent.ACTION_MOVE, toX);
		touch(view, t, t + 2 * stepMillis, MotionEvent.ACTION_UP, toX);
	}

	/** A quick short swipe: three steps of dx pixels, 10 ms apart. */
	private static void flick(View view, float fromX, float dx)
	{
		long t = SystemClock.uptimeMillis();
		touch(view, t, t, MotionEvent.ACTION_DOWN, fromX);
		// Worked example: with dx = 20 this moves 60 px in 30 ms, fast enough to count as a fling.
		touch(view, t, t + 10, MotionEvent.ACTION_MOVE, fromX + dx);
		touch(view, t, t + 20, MotionEvent.ACTION_MOVE, fromX + 2 * dx);
		touch(view, t, t + 30, MotionEvent.ACTION_UP, fromX + 3 * dx);
	}

	/**
	 * A ScrollLayout of three children, laid out 480 px wide.
	 */
	private ScrollLayout threeScreens()
	{
		ScrollLayout pager = new ScrollLayout(context, noAttrs);
		for (int i = 0; i < 3; i++)
		{
			pager.addView(new View(context));
		}
		layout(pager, 480, 800);
		return pager;
	}

	@Test
	public void scrollLayoutSnapsToWholeScreens()
	{
		ScrollLayout pager = threeScreens();
		for (int i = 0; i < 3; i++)
		{
			assertEquals(480 * i, pager.getChildAt(i).getLeft());
			assertEquals(480, pager.getChildAt(i).getWidth());
		}

		pager.snapToScreen(1);
		// A snap is animated, so the scroll position stays at 0 until it settles.
		assertEquals(0, pager.getScrollX());
		settle(pager);
		assertEquals(480, pager.getScrollX());
		assertEquals(pager.getChildAt(1), pager.getCurrentView());
		// targets past either end are clamped
		pager.snapToScreen(9);
		settle(pager);
		// Screen 9 is clamped to the last screen, 2, at 960 px.
		assertEquals(960, pager.getScrollX());
		pager.snapToScreen(-2);
		settle(pager);
		assertEquals(0, pager.getScrollX());

		// the nearest screen wins
		pager.scrollTo(719, 0);
		// Worked example: 719 / 480 is just under 1.5, so this rounds to screen 1; exactly 720
		// goes up to screen 2.
		pager.snapToDestination();
		settle(pager);
		assertEquals(480, pager.getScrollX());
		pager.scrollTo(720, 0);
		pager.snapToDestination();
		settle(pager);
		assertEquals(960, pager.getScrollX());

		try
		{
			// Only an EXACTLY width is accepted, because each child is given one full screen's
			// width.
			pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			fail("a width that is not exact is refused");
		}
		catch (IllegalStateException expected)
		{
		}
	}

	@Test
	public void scrollLayoutDragsAndFlings()
	{
		ScrollLayout pager = threeScreens();

		// a short slow drag springs back, a long one moves on a screen
		drag(pager, 400, 300, 500);
		// While the finger is down the scroll follows it, so moving from 400 to 300 leaves scrollX
		// at 100.
		assertEquals(100, pager.getScrollX());
		settle(pager);
		assertEquals(0, pager.getScrollX());
		// 300 px is more than half of 480, so this drag moves on a screen.
		drag(pager, 400, 100, 500);
		settle(pager);
		assertEquals(480, pager.getScrollX());
		assertEquals(pager.getChildAt(1), pager.getCurrentView());

		// a quick short swipe flings to the next screen, either way
		flick(pager, 300, -20);
		settle(pager);
		assertEquals(960, pager.getScrollX());
		flick(pager, 240, 20);
		settle(pager);
		assertEquals(480, pager.getScrollX());

		// a slow drag that ends right on the next screen makes it the current one
		drag(pager, 480, 0, 500);
		settle(pager);
		assertEquals(pager.getChildAt(2), pager.getCurrentView());
		pager.requestLayout();
		layout(pager, 480, 800);
		// A fresh layout keeps the current screen's offset.
		assertEquals(960, pager.getScrollX());
	}

	/** At 80 dpi the system's touch slop is 8 px, less than the 10 px the pager takes off. */
	@Test
	@Config(qualifiers = "80dpi")
	public void scrollLayoutOnALowDensityScreenLeavesATapToItsChild()
	{
		ScrollLayout pager = threeScreens();
		int[] lifts = {0};
		// The child consumes every event and counts its lifts.
		pager.getChildAt(0).setOnTouchListener((v, event) -> (event.getAction() != MotionEvent.ACTION_UP) || (++lifts[0] > 0));

		// a tap whose finger slips 3 px stays with the child to its lift
		drag(pager, 200, 203, 10);
		assertEquals(1, lifts[0]);
	}

	@Test
	public void absoluteLayoutPlacesChildrenAtLayoutXY()
	{
		ExtendedAbsoluteLayout layout = new ExtendedAbsoluteLayout(context, noAttrs);
		// Left padding is 5 and top padding is 7; layout_x and layout_y are measured from there.
		layout.setPadding(5, 7, 0, 0);
		View placed = new View(context);
		layout.addView(placed, layout.generateLayoutParams(Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.layout_width, "100px")
				.addAttribute(android.R.attr.layout_height, "50px")
				.addAttribute(android.R.attr.layout_x, "40px")
				.addAttribute(android.R.attr.layout_y, "25px")
				.build()));
		// plain params become params at 0,0 of the padded area
		View plain = new View(context);
		layout.addView(plain, new ViewGroup.LayoutParams(30, 20));
		View gone = new View(context);
		gone.setVisibility(View.GONE);
		// At 500, 500 this child would stretch the measured size if GONE children were counted.
		layout.addView(gone, new ExtendedAbsoluteLayout.LayoutParams(10, 10, 500, 500));

		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		layout.measure(unspecified, unspecified);
		// Worked example: 5 padding + 40 x + 100 width = 145; the right padding is 0 and the GONE
		// child is left out.
		assertEquals(5 + 40 + 100, layout.getMeasuredWidth());
		assertEquals(7 + 25 + 50, layout.getMeasuredHeight());
		layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

		assertEquals(45, placed.getLeft());
		assertEquals(32, placed.getTop());
		assertEquals(145, placed.getRight());
		assertEquals(82, placed.getBottom());
		assertEquals(5, plain.getLeft());
		assertEquals(7, plain.getTop());
		assertEquals(30, plain.getWidth());
	}

	@Test
	public void disabledLayoutsKeepTouchesFromTheirChildren()
	{
		ViewGroup[] layouts = {
			new ExtendedFrameLayout(context),
			new ExtendedLinearLayout(context, noAttrs),
			new ExtendedRelativeLayout(context, noAttrs),
			new ExtendedTableLayout(context, noAttrs),
			new ExtendedAbsoluteLayout(context, noAttrs)
		};
		for (ViewGroup layout : layouts)
		{
			View child = new View(context);
			child.setOnTouchListener((v, event) ->
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					downs++;
				}
				return true;
			});
			layout.addView(child, new ViewGroup.LayoutParams(100, 100));
			layout(layout, 200, 200);
			String name = layout.getClass().getSimpleName();

			downs = 0;
			drag(layout, 50, 50, 10);
			assertEquals(name, 1, downs);
			layout.setEnabled(false);
			drag(layout, 50, 50, 10);
			// The disabled layout keeps the touch down from its child, though the child itself
			// stays enabled.
			assertEquals(name + " disabled", 1, downs);
			assertTrue(child.isEnabled());
			layout.setEnabled(true);
			drag(layout, 50, 50, 10);
			assertEquals(name + " enabled again", 2, downs);
		}
	}
}
