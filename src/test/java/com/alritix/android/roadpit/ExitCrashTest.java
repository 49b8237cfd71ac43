/*
 * Exercises the app's leaving path, its crash logging and one rule of ViewType's code table. The
 * first test closes the main screen with Back, confirms the exit dialog, then checks that the
 * app-wide singletons are cleared and the process is killed. The second test recreates the Logger
 * for this test's files folder and crashes a worker thread, then reads the log file. The third
 * test maps two codes to view types.
 */
package com.alritix.android.roadpit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import com.alritix.android.app.ActivityStack;
import com.alritix.android.app.AppHolder;
import com.alritix.android.data.AppSettings;
import com.alritix.android.data.RecordCache;
import com.alritix.android.roadpit.main.MainScreenActivity;

import app.util.AppUtils;
import app.util.Logger;
import lib.core.storage.AppStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exit and crash log, and the rule of ViewType's codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitCrashTest extends AppTestBase
{
	@Test
	public void backAndYesReleasesTheApp() throws Exception
	{
		// setup() takes the activity through create, start and resume, so its key handling is
		// live.
		MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		// Back is sent as a down and up pair, as a real key press would be.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The message must equal the CONFIRM_EXIT string for the exit dialog to count as shown.
		assertEquals(main.getString(R.string.CONFIRM_EXIT), shadowOf(dialog).getMessage().toString());
		// Both singletons must exist before the answer, or the null checks below would prove
		// nothing.
		assertTrue(AppSettings.getInstance() != null && RecordCache.getInstance() != null);

		// The positive button is the one that confirms the exit.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// After the exit, every one of these four singletons must read null.
		assertNull(AppHolder.getInstance());
		assertNull(RecordCache.getInstance());
		assertNull(ActivityStack.getInstance());
		assertNull(AppSettings.getInstance());
		// The process is ended a second later.
		await(() -> ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void uncaughtExceptionWritesTheLog() throws Exception
	{
		// The Logger is made once a process, so it still writes to the files folder of the test that
		// made it; it is made anew for this application as a new process would.
		Field logger = Logger.class.getDeclaredField("instance");
		// The field is private, so it must be made accessible before it can be cleared.
		logger.setAccessible(true);
		// A static field takes null as its owner; clearing it lets initLogger build a new Logger.
		logger.set(null, null);
		AppUtils.initLogger();

		Thread thread = new Thread(() ->
		{
			throw new IllegalStateException("pit crash");
		});
		thread.start();
		// Waits at most 5000 ms, long enough for the thread to die and for its uncaught exception
		// to be handled before the log is read.
		thread.join(5000);

		String log = new String(Files.readAllBytes(new File(AppStorage.getLogFolder(), "log.txt").toPath()));
		// The whole log is the failure message, so a miss shows what was written.
		assertTrue(log, log.contains("java.lang.IllegalStateException: pit crash"));
	}

	@Test
	public void unknownViewCodeIsUnknown()
	{
		assertEquals(ViewType.VIEW_RECORD_DETAIL, ViewType.fromCode(3));
		// Code 2 has no view type of its own, so it falls back to VIEW_UNKNOWN, while code 3 maps
		// to the record detail.
		assertEquals(ViewType.VIEW_UNKNOWN, ViewType.fromCode(2));
	}
}
