/*
 * Tests the main screen's second tab, where records are shown on a map. openMapTab builds the main
 * screen, switches to tab 1 and checks the pager followed, so each test starts on the map. draw
 * renders the map view into a bitmap and returns the text description Robolectric's shadow canvas
 * records, so drawings can be compared as strings. The tests count marker icons and toggle the map
 * type, close the screen while a refresh is still queued, and tap a marker to see its info and
 * open the record.
 */
package com.alritix.android.roadpit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.alritix.android.data.PitRecord;
import com.alritix.android.data.RecordCache;
import com.alritix.android.roadpit.main.MainScreenActivity;
import com.google.android.material.tabs.TabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's Map tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest extends AppTestBase
{
	/**
	 * Saved records must exist before this is called, because the map takes its markers from them
	 * when the screen is built.
	 */
	private Activity openMapTab()
	{
		Activity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		((TabLayout) main.findViewById(R.id.layout_tab)).getTabAt(1).view.performClick();
		idle();
		// The tab click must also move the pager to page 1, or the map fragment would not be the
		// page being shown.
		assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
		return main;
	}

	/**
	 * What the map view draws, as Robolectric's canvas describes it.
	 */
	private static String draw(View map)
	{
		// The bitmap matches the map's laid-out size, so the view must already have been measured.
		Canvas canvas = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
		map.draw(canvas);
		return shadowOf(canvas).getDescription();
	}

	@Test
	public void markerPerRecordAndMapTypeToggle() throws Exception
	{
		saveRecord("Pit A", "1 First Road", 2f, 25.03, 121.50);
		saveRecord("Pit B", "2 Second Road", 4f, 25.05, 121.56);
		Activity main = openMapTab();
		View map = main.findViewById(R.id.fragment_map);

		// Each marker draws its icon once.
		String mapLook = draw(map);
		// Counts the times the icon name appears: "a marker_pit b marker_pit" splits into 3 parts,
		// which gives 2. The limit of -1 keeps a trailing empty part, so a name at the very end
		// still counts.
		assertEquals(2, mapLook.split("marker_pit", -1).length - 1);

		ViewGroup toggle = main.findViewById(R.id.toggle_group);
		toggle.getChildAt(1).performClick();
		String satelliteLook = draw(map);
		// The satellite type must draw something different from the normal map.
		assertNotEquals(mapLook, satelliteLook);
		toggle.getChildAt(0).performClick();
		// Switching back must give exactly the first drawing again.
		assertEquals(mapLook, draw(map));

		// paging back selects the List tab
		((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(0);
		// The tab bar must follow the pager when it pages back to 0.
		assertEquals(0, ((TabLayout) main.findViewById(R.id.layout_tab)).getSelectedTabPosition());
	}

	@Test
	public void aMapRefreshQueuedAsTheMainScreenClosesDoesNothing() throws Exception
	{
		PitRecord record = saveRecord("Pit A", "1 First Road", 2f, 25.03, 121.50);
		ActivityController<MainScreenActivity> screen = Robolectric.buildActivity(MainScreenActivity.class).setup();
		idle();

		// a save off the main thread queues the map's refresh, and the screen closes before it runs
		record.setLatitude(25.04);
		// The save runs on a separate thread, so its map refresh is posted to the main looper and
		// does not run at once.
		Thread saver = new Thread(() -> RecordCache.getInstance().save(record));
		saver.start();
		saver.join();
		screen.pause().stop().destroy();
		// Running the queued refresh after destroy must not throw; the test passes when it does
		// not fail and the screen is destroyed.
		idle();
		assertTrue(screen.get().isDestroyed());
	}

	@Test
	public void markerTapShowsInfoAndOpensRecord() throws Exception
	{
		saveRecord("Deep pit", "9 Harbour Road", 3.5f, 25.04, 121.53);
		Activity main = openMapTab();
		ViewGroup map = main.findViewById(R.id.fragment_map);

		// One record: the camera centres on it, and its icon stands on the centre.
		float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 10;
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50 ms after the down, short enough to count as a tap.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();

		// The info window is the map view's first child once the marker has been tapped.
		View info = map.getChildAt(0);
		assertEquals("Deep pit", ((TextView) info.findViewById(R.id.text_title)).getText().toString());
		assertEquals("9 Harbour Road", ((TextView) info.findViewById(R.id.text_address)).getText().toString());
		assertEquals(3.5f, ((RatingBar) info.findViewById(R.id.rating_bar)).getRating(), 0.01f);

		// The same tap also starts the record's detail screen, and that screen must show the
		// record's title.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(RecordActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(texts(start(intent).getWindow().getDecorView()).contains("Deep pit"));
	}
}
