/*
 * Drives the main screen in Robolectric, opens the Setting or About screen from its tool bar, and
 * checks what each action leaves behind. The Setting tests share one path through
 * changeAlarmAndClick: find both switches, expect both on, flip the first, then press Done or
 * Cancel. Each test then reads the default SharedPreferences and the AppSettings singleton, which
 * must agree on the result. The About test gathers every text on the started screen and looks for
 * the app name and the version line.
 */
package com.alritix.android.roadpit;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.alritix.android.data.AppSettings;
import com.alritix.android.roadpit.main.MainScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Setting and About screens, opened from the main screen's tool bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutTest extends AppTestBase
{
	/**
	 * Taps the tool bar button and builds the activity it started.
	 */
	private static Activity open(Activity from, int buttonId) throws Exception
	{
		tap(from, buttonId);
		// The shadow of the main activity records the intent that the tap fired, and start builds
		// the screen from that intent.
		return start(shadowOf(from).getNextStartedActivity());
	}

	/**
	 * Walks the view tree depth first and adds each Switch without looking inside it, so the list
	 * follows layout order. That order is why index 0 is taken as the auto alarm switch.
	 */
	private static void findSwitches(View view, List<Switch> found)
	{
		if (view instanceof Switch)
		{
			found.add((Switch) view);
		}
		else if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				findSwitches(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	/**
	 * Opens Setting, turns the auto alarm switch (the first) off and leaves the ringtone on, then
	 * clicks the given button.
	 */
	private Activity changeAlarmAndClick(int buttonId) throws Exception
	{
		Activity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		Activity setting = open(main, R.id.button_setting);
		List<Switch> switches = new ArrayList<>();
		findSwitches(setting.getWindow().getDecorView(), switches);
		// Exactly two switches, both on before any change, so one click on index 0 leaves a known
		// off/on pair to look for once the screen closes.
		assertEquals(2, switches.size());
		assertTrue(switches.get(0).isChecked() && switches.get(1).isChecked());
		switches.get(0).performClick();
		setting.findViewById(buttonId).performClick();
		// Done and Cancel must both close the Setting screen.
		assertTrue(setting.isFinishing());
		return setting;
	}

	@Test
	public void saveStoresBothSwitches() throws Exception
	{
		changeAlarmAndClick(R.id.button_done);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Each getBoolean default is the opposite of the expected value, so a key that was never
		// written fails the check instead of passing by default.
		assertFalse(prefs.getBoolean("AUTO_ALARM", true));
		assertTrue(prefs.getBoolean("RINGTONE", false));
		// The in-memory settings must match what was written to storage.
		assertFalse(AppSettings.getInstance().isAutoAlarm());
	}

	@Test
	public void cancelStoresNothing() throws Exception
	{
		changeAlarmAndClick(R.id.button_cancel);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Cancel writes neither key, and the singleton still reports the alarm as on.
		assertFalse(prefs.contains("AUTO_ALARM") || prefs.contains("RINGTONE"));
		assertTrue(AppSettings.getInstance().isAutoAlarm());
	}

	@Test
	public void aboutShowsNameAndVersion() throws Exception
	{
		Activity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		// The list of texts is used as the failure message, so a failed check prints what the
		// screen showed.
		List<String> shown = texts(open(main, R.id.button_about).getWindow().getDecorView());
		// versionName of the manifest
		assertTrue(shown.toString(), shown.contains("RoadPit") && shown.contains(app.getString(R.string.VERSION) + ": 1.0"));
	}
}
