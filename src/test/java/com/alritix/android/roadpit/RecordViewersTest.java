/*
 * Tests the detail screen's street view button and how its attachments open. detail() saves a
 * record whose folder holds a 64 x 48 red PNG and a 64-byte video file, both listed as
 * attachments, then starts RecordActivity with the record's id. open clicks the attachment whose
 * label matches the name, checks which screen the click starts and builds it; content then reaches
 * the view that screen made. A further test opens the detail of an id that was never saved and
 * expects its buttons to do nothing.
 */
package com.alritix.android.roadpit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.alritix.android.data.PitAttachment;
import com.alritix.android.data.PitRecord;
import com.alritix.android.roadpit.common.ImageBrowserActivity;
import com.alritix.android.roadpit.common.VideoPlayerActivity;
import com.alritix.android.view.IconTextButton;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import lib.core.storage.AppStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail screen's street view, and its attachments opened in the image browser
 * and the video player.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordViewersTest extends AppTestBase
{
	/**
	 * Set by detail() so the tests can compare paths against the files saved there.
	 */
	private File image;
	private File video;

	/**
	 * Saves a record with a 64 x 48 picture and a video in its folder, and opens its detail screen
	 * with the intent RecordActivity.start builds.
	 */
	private Activity detail() throws Exception
	{
		PitRecord record = new PitRecord();
		record.setFileName("pit");
		record.setLabel("2024-03-01 10:00:00");
		record.setEmail("Deep pit");
		record.setWebsite("1 Main Road");
		record.setLatitude(25.033964);
		record.setLongitude(121.564468);
		// The folder sits under the record folder and is named after the record's file name,
		// "pit".
		File folder = new File(AppStorage.getRecordDir(), "pit");
		folder.mkdirs();
		image = new File(folder, "hole.png");
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		// A solid colour lets any pixel of the shown image be checked.
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(image))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		video = new File(folder, "drive.3gp");
		// The video player only gets the path, so 64 zero bytes are enough content.
		Files.write(video.toPath(), new byte[64]);
		for (File file : new File[] {image, video})
		{
			PitAttachment attachment = new PitAttachment();
			// The relative path is stored as it is, and the player test expects that same path
			// back.
			attachment.setPath(file.getPath());
			attachment.setNote(file.getName());
			record.addAttachment(attachment);
		}
		// The record is saved through the object awaitStartup returns, and the save must report
		// success.
		assertTrue(awaitStartup().save(record));

		// The detail screen finds the record by the RECORD_ID extra, which is the record's file
		// name.
		return start(new Intent(this.app, RecordActivity.class).putExtra("RECORD_ID", "pit"));
	}

	/**
	 * The view the screen's createContentView made.
	 */
	private static View content(Activity activity)
	{
		// The first child of the first child of the content frame.
		return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	/**
	 * Taps the attachment shown with the given name and builds the screen it starts.
	 */
	private static <T extends Activity> T open(Activity detail, String name, Class<T> screen) throws Exception
	{
		for (View view : detail.findViewById(android.R.id.content).getTouchables())
		{
			// The clickable view must sit inside an IconTextButton whose label equals the name;
			// every match is clicked.
			if (view.getParent() instanceof IconTextButton && ((IconTextButton) view.getParent()).getLabelView().getText().toString().equals(name))
			{
				view.performClick();
			}
		}
		Intent intent = shadowOf(detail).getNextStartedActivity();
		// The click must start the expected screen before it is built.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return screen.cast(start(intent));
	}

	@Test
	public void streetViewOpensAtTheRecordsCoordinates() throws Exception
	{
		Activity detail = detail();
		tap(detail, R.id.button_street_view);

		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The URI carries the record's latitude and longitude separated by a comma with no space.
		assertEquals(Uri.parse("google.streetview:cbll=25.033964,121.564468"), intent.getData());
	}

	@Test
	public void buttonsOfADetailWhoseRecordIsNotCachedDoNothing() throws Exception
	{
		awaitStartup();
		// The id "gone" was never saved, so the screen has no record to act on.
		Activity detail = start(new Intent(this.app, RecordActivity.class).putExtra("RECORD_ID", "gone"));
		tap(detail, R.id.button_street_view);
		tap(detail, R.id.button_edit);
		tap(detail, R.id.button_delete);

		// None of the three taps starts an activity or opens a dialog.
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void attachmentsOpenInImageBrowserAndVideoPlayer() throws Exception
	{
		Activity detail = detail();

		ImageBrowserActivity browser = open(detail, "hole.png", ImageBrowserActivity.class);
		Bitmap shown = ((BitmapDrawable) ((ImageView) content(browser)).getDrawable()).getBitmap();
		assertEquals(32, shown.getWidth());
		// The 64 x 48 picture is shown at 32 x 24, half its size on each side.
		assertEquals(24, shown.getHeight());
		// Pixel (10, 10) lies inside the scaled image and keeps the red colour.
		assertEquals(Color.RED, shown.getPixel(10, 10));

		VideoPlayerActivity player = open(detail, "drive.3gp", VideoPlayerActivity.class);
		ShadowVideoView videoView = shadowOf((VideoView) ((ViewGroup) content(player)).getChildAt(0));
		assertEquals(video.getPath(), videoView.getVideoPath());
		// The player has been told to start playing the video, not just given its path.
		assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
	}
}
