/*
 * Tests the record form's location field together with the map picker it opens. A Geocoder shadow
 * answers every lookup with one address built from the point's coordinates, so each address text
 * in the form or the picker shows which point was looked up. The first test follows the whole
 * path: the form looks up its start point, the field starts the picker for a result, a tap moves
 * the marker, the picker is confirmed, and the result is handed back to the form. The second test
 * returns a result while the form's first lookup still shows its progress dialog.
 */
package com.alritix.android.roadpit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.alritix.android.roadpit.common.LocationSelectionActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import lib.base.geo.GeoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The form's location field opens the map picker, whose chosen point comes back to the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationPickerTest.PlaceGeocoder.class)
public class LocationPickerTest extends AppTestBase
{
	/**
	 * Every Geocoder the app makes names a point by its coordinates, so the test sees which point
	 * was looked up (ShadowGeocoder keeps its results per instance, out of the test's reach).
	 */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder
	{
		/**
		 * Replaces Geocoder.getFromLocation and ignores maxResults, so exactly one address comes
		 * back. For example, (25.05, 121.52) gives "Road at 25.050000, 121.520000", the text the
		 * second test waits for.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
		{
			Address address = new Address(Locale.US);
			address.setAddressLine(0, "Road at " + GeoUtil.toCoordinateString(latitude, longitude));
			return Collections.singletonList(address);
		}
	}

	/**
	 * The switcher's latest text. Robolectric's ShadowViewAnimator counts the shown child apart from
	 * the real field TextSwitcher.setText reads, so every setText lands in the real next view.
	 */
	private static String shown(TextSwitcher switcher)
	{
		// Reads the next view rather than the shown child, because setText writes into the view
		// that the real field marks as next.
		return ((TextView) switcher.getNextView()).getText().toString();
	}

	@Test
	public void pointTappedOnMapReturnsToFormWithItsAddress() throws Exception
	{
		AddRecordActivity form = openForm();
		EditText location = form.findViewById(R.id.button_loc);
		// The form starts at this point before anything is picked, and shows it in the same
		// coordinate format GeoUtil produces.
		assertEquals("25.047824, 121.517104", location.getText().toString());
		// with no address yet, the form looks up the start point's address itself
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The lookup ends off the test's step, so the test waits until the address box has any
		// text before comparing it.
		await(() -> form.addressField.getEditText().length() > 0);
		assertEquals("Road at 25.047824, 121.517104", form.addressField.getEditText().getText().toString());

		location.performClick();
		// The click should start the picker for a result; the request is kept so its intent can be
		// used to build the picker and to answer the form later.
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		ActivityController<LocationSelectionActivity> controller = Robolectric.buildActivity(LocationSelectionActivity.class, request.intent).setup();
		LocationSelectionActivity picker = controller.get();
		idle();
		TextSwitcher address = picker.findViewById(R.id.text_switcher);
		// The picker opens on the form's point, so its address matches the one the form already
		// shows.
		assertEquals("Road at 25.047824, 121.517104", shown(address));

		// tap up and to the right of the map's centre, where the marker stands
		View map = picker.getSupportFragmentManager().findFragmentById(R.id.fragment_map).getView();
		long now = SystemClock.uptimeMillis();
		// The down and up share the same time and place, which makes a tap three quarters across
		// and a quarter down the map.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() * 3 / 4, map.getHeight() / 4, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, map.getWidth() * 3 / 4, map.getHeight() / 4, 0));
		((ViewGroup) address.getParent()).getChildAt(2).performClick();

		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		double latitude = result.getDoubleExtra("LATITUDE", 0);
		double longitude = result.getDoubleExtra("LONGITUDE", 0);
		// The tapped point must lie north and east of the start point; only the direction is
		// checked, not the exact coordinates.
		assertTrue(latitude > 25.047824 && longitude > 121.517104);
		String coordinates = GeoUtil.toCoordinateString(latitude, longitude);
		assertEquals("Road at " + coordinates, shown(address));
		// The picker is torn down before the form gets its result, as happens when it finishes on
		// a device.
		controller.pause().stop().destroy();

		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, result);
		// The location field shows the returned point in the same coordinate string format.
		assertEquals(coordinates, location.getText().toString());
		Dialog progress = ShadowDialog.getLatestDialog();
		// Handing back a point starts a new lookup with a progress dialog, and that dialog must
		// close once the address arrives.
		assertTrue(progress.isShowing());
		await(() -> !progress.isShowing());
		assertEquals("Road at " + coordinates, form.addressField.getEditText().getText().toString());
	}

	@Test
	public void aPointPickedDuringTheFirstLookupLeavesNoProgressOpen() throws Exception
	{
		AddRecordActivity form = openForm();
		// After 100 ms the form's lookup of its start point has begun, and its progress dialog is
		// showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());

		form.findViewById(R.id.button_loc).performClick();
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		// The result arrives while the first lookup is still running, carrying the point 25.05,
		// 121.52.
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("LATITUDE", 25.05).putExtra("LONGITUDE", 121.52));
		Dialog second = ShadowDialog.getLatestDialog();
		// The address text for the picked point must win over the start point's address.
		await(() -> form.addressField.getEditText().getText().toString().equals("Road at 25.050000, 121.520000"));
		idle();
		assertFalse(second.isShowing());
		// Both dialogs are checked, because the second lookup may leave the first dialog open even
		// after its own has closed.
		assertFalse(first.isShowing());
	}
}
