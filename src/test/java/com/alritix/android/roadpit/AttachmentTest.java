package com.alritix.android.roadpit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.alritix.android.data.PitRecord;
import com.alritix.android.roadpit.common.ImageBrowserActivity;
import com.alritix.android.view.IconTextButton;
import com.alritix.android.view.LabeledEditRow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import lib.core.storage.AppStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Attachments on the form, from the gallery and the camera, their limits and popup, and
 * their move into the record's folder on Done.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest extends AppTestBase
{
	/**
	 * The gallery: content://gallery/NAME serves the file NAME the test wrote in the context's cache
	 * folder (not the app's staging folder).
	 */
	public static class Gallery extends ContentProvider
	{
		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
		{
			// The mode is ignored and the file is always opened read-only; a NAME with no file
			// throws FileNotFoundException, which the missing.jpg case relies on.
			return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public boolean onCreate()
		{
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			return null;
		}

		@Override
		public String getType(Uri uri)
		{
			// Every URI reports a JPEG, whatever its name.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args)
		{
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args)
		{
			return 0;
		}
	}

	private static byte[] bytes(int size, int fill)
	{
		byte[] data = new byte[size];
		// Each file gets its own fill byte, so a moved copy can be matched to its source by
		// content.
		Arrays.fill(data, (byte) fill);
		return data;
	}

	/**
	 * Taps Attach and the list's row (0 Picture, 1 Take photo); gives the request the form starts.
	 */
	private static ShadowActivity.IntentForResult attach(AddRecordActivity form, int row)
	{
		form.findViewById(R.id.button_add_file).performClick();
		// The Attach choices are shown as an alert dialog list, so the latest alert dialog is that
		// list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
		return shadowOf(form).getNextStartedActivityForResult();
	}

	/**
	 * Picks a picture of the given bytes in the gallery.
	 */
	private static void pickPicture(AddRecordActivity form, String name, byte[] data) throws IOException
	{
		// The source goes in the context's cache folder, where Gallery reads it, not in
		// AppStorage's cache folder, where the form stages its copy.
		Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).toPath(), data);
		ShadowActivity.IntentForResult request = attach(form, 0);
		assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
		// The result is delivered against the same request intent so it reaches the request the
		// form started.
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/" + name)));
	}

	private static String label(AddRecordActivity form, int index)
	{
		return ((IconTextButton) form.attachmentContainer.getChildAt(index)).getLabelView().getText().toString();
	}

	/**
	 * Taps the attachment and the popup's row: 0 Open, 1 Remove.
	 */
	private static void popup(AddRecordActivity form, int index, int row)
	{
		((IconTextButton) form.attachmentContainer.getChildAt(index)).getIconButton().performClick();
		ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
		ListView list = popup.getListView();
		// The row's view is built from the adapter, not taken from the list's children, and is
		// passed with the row as both position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	private static String warning()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		// The warning is closed after it is read, so no dialog is left open for the next step.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return message;
	}

	@Test
	public void galleryAndCameraPicturesMoveIntoRecordFolderOnDone() throws Exception
	{
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		// With the camera feature declared, row 1 of the Attach list is Take photo.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		AddRecordActivity form = openForm();

		pickPicture(form, "street.jpg", bytes(2048, 7));
		// The gallery copy is staged as picture.jpg, whatever the source file is called.
		File staged = new File(AppStorage.getCacheDir(), "picture.jpg");
		assertArrayEquals(bytes(2048, 7), Files.readAllBytes(staged.toPath()));
		// 2048 bytes are shown as 2 KB.
		assertEquals("2 KB", label(form, 0));

		ShadowActivity.IntentForResult request = attach(form, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		// The test plays the camera: it writes the photo at the EXTRA_OUTPUT path the form chose
		// and returns no result data.
		File photo = new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), bytes(1536, 9));
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertEquals(2, form.attachmentContainer.getChildCount());
		// 1536 bytes are shown as 1.5 KB.
		assertEquals("1.5 KB", label(form, 1));

		awaitStartup();
		ViewGroup fields = (ViewGroup) form.addressField.getParent();
		((LabeledEditRow) fields.getChildAt(0)).getEditText().setText("Hole"); // the title row
		form.addressField.getEditText().setText("Main Road");
		form.findViewById(R.id.button_done).performClick();

		assertTrue(form.isFinishing());
		// The test saved no other record, so the first record is the one from this form.
		PitRecord saved = (PitRecord) awaitStartup().getAllRecords().get(0);
		File folder = new File(AppStorage.getRecordDir(), saved.getFileName());
		assertArrayEquals(bytes(2048, 7), Files.readAllBytes(new File(folder, "picture.jpg").toPath()));
		// The photo keeps its own name in the record folder.
		assertArrayEquals(bytes(1536, 9), Files.readAllBytes(new File(folder, photo.getName()).toPath()));
		// The staged copy is moved, not copied.
		assertFalse(staged.exists());
		// The attachment's path now points into the record folder.
		assertEquals(new File(folder, "picture.jpg").getPath(), saved.getAttachment(0).getPath());
	}

	@Test
	public void popupOpensAndRemovesAnAttachment() throws Exception
	{
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		AddRecordActivity form = openForm();
		// 2097152 + 1048576 = 3145728 bytes, exactly the 3 MB limit.
		pickPicture(form, "big.jpg", bytes(2097152, 1));
		pickPicture(form, "small.jpg", bytes(1048576, 2));
		// The first gallery copy is picture.jpg; the second becomes picture(1).jpg.
		File first = new File(AppStorage.getCacheDir(), "picture.jpg");

		popup(form, 0, 0);
		Intent open = shadowOf(form).getNextStartedActivity();
		assertEquals(ImageBrowserActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(first.getPath(), open.getStringExtra("PATH"));

		popup(form, 0, 1);
		// Removing an attachment also deletes its staged file.
		assertFalse(first.exists());
		assertEquals(1, form.attachmentContainer.getChildCount());
		popup(form, 0, 0);
		// After the removal the second picture moves to index 0.
		assertEquals(new File(AppStorage.getCacheDir(), "picture(1).jpg").getPath(), shadowOf(form).getNextStartedActivity().getStringExtra("PATH"));

		// the removed 2 MB no longer count, so 2 MB more fill the 3 MB exactly
		pickPicture(form, "again.jpg", bytes(2097152, 3));
		assertEquals(2, form.attachmentContainer.getChildCount());
	}

	@Test
	public void sizeCountAndDuplicateLimitsWarn() throws Exception
	{
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		AddRecordActivity form = openForm();

		// a picture the gallery can't open is not attached, and the failure is logged under the app's tag
		shadowOf(form).receiveResult(attach(form, 0).intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/missing.jpg")));
		assertEquals(0, form.attachmentContainer.getChildCount());
		assertFalse(ShadowLog.getLogsForTag("RoadPit").isEmpty());

		// This leaves 2 bytes below the 3 × 1024 × 1024 = 3145728 byte limit.
		pickPicture(form, "a.jpg", bytes(3145726, 1));

		// one byte over 3145728: the gallery copy is refused, a refused photo is deleted
		pickPicture(form, "b.jpg", bytes(3, 2));
		assertEquals("Attachments can total at most 3 MB.", warning());
		ShadowActivity.IntentForResult request = attach(form, 1);
		File photo = new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), bytes(3, 4));
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertEquals("Attachments can total at most 3 MB.", warning());
		// A photo that goes over the limit is deleted, not kept in the camera folder.
		assertFalse(photo.exists());
		assertEquals(1, form.attachmentContainer.getChildCount());

		// exactly 3145728 bytes, then a third, empty file: the count is full
		pickPicture(form, "c.jpg", bytes(2, 5));
		// An empty file still counts toward the file limit.
		pickPicture(form, "d.jpg", new byte[0]);
		assertEquals(3, form.attachmentContainer.getChildCount());
		// With three files attached, Attach warns instead of opening its list.
		form.findViewById(R.id.button_add_file).performClick();
		assertEquals("At most 3 files can be attached.", warning());

		// the gallery's copies always get new names, so only the callback itself can repeat a path
		form.onSelected(new File(AppStorage.getCacheDir(), "picture.jpg").getPath());
		assertEquals("This file is already attached.", warning());
		// A repeated path is refused without adding a row.
		assertEquals(3, form.attachmentContainer.getChildCount());
	}
}
