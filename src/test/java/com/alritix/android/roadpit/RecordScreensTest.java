/*
 * Drives record handling end to end through the app's own screens. Each test writes PitRecord
 * files into the "pit" folder under the app's files folder, and start(records) restarts the app
 * and opens the launcher activity into main, which openDetail and the tests then use, so start
 * must come first. The tests act only through clicks, long clicks and dialog buttons, then check
 * both the widgets and the files on disk. Helpers find views by type and label in the view tree,
 * read a saved file back through PitRecord.fromBytes, and answer the latest AlertDialog after
 * checking its title and message.
 */
package com.alritix.android.roadpit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alritix.android.data.PitAttachment;
import com.alritix.android.data.PitRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import lib.core.storage.AppStorage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, record list, add, update, detail and delete, through the app's own
 * screens, buttons and dialogs, on record files the test saves before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest extends AppTestBase
{
	/**
	 * Matches a stamp such as "2024-03-01 10:00:00". It is used for stamps the app sets when it
	 * saves, whose value the test cannot know in advance.
	 */
	private static final String DATE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";

	/**
	 * The main screen of the current test; it is set by start and stays null until then.
	 */
	private Activity main;

	@Test
	public void startLoadsSavedRecordsIntoTheMainScreen() throws Exception
	{
		// The records are saved as files "a" and "b", and start returns only once the list shows
		// two rows.
		start(record("a", "Deep pit", "1 Main Road", "2024-03-01 10:00:00"),
		      record("b", "Crack", "2 Side Street", "2024-03-02 10:00:00"));

		List<String> texts = texts(main.findViewById(android.R.id.content));
		// containsAll ignores the order of the texts, and the full list of texts is the failure
		// message.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("List", "Map", "Deep pit", "Crack", "Add", "Settings", "About")));

		tap(main, R.id.button_setting);
		// getNextStartedActivity takes the intent off the queue, so the About check that follows
		// sees only its own start.
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap(main, R.id.button_about);
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// the storage grant the main screen asks for makes the camera's photo folder
		String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
		// The folder must be absent before the grant, or the check after it would prove nothing.
		assertFalse(new File(AppStorage.getStoragePath()).exists());
		// The grant result is fed straight to the screen, as the system would deliver it after the
		// user allows.
		main.onRequestPermissionsResult(999, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		assertTrue(new File(AppStorage.getStoragePath()).isDirectory());
	}

	@Test
	public void listRowsShowTheRecordsAndATapOpensTheDetail() throws Exception
	{
		PitRecord older = record("old", "Crack", "2 Side Street", "2024-03-01 10:00:00");
		PitRecord newer = record("new", "Deep pit", "1 Main Road", "2024-03-02 10:00:00");
		// The updated stamp is set here, and the row shows it in place of the created date; the
		// older record has none, so its row shows its created date instead.
		newer.setName("2024-04-05 08:30:00");
		newer.setRating(4.5f);
		attach(newer, "clip.3gp");
		start(older, newer);

		ListView list = main.findViewById(R.id.list_view);
		View row = list.getChildAt(0);
		// The newer record comes first, and its row reads title, updated stamp, address.
		assertEquals(Arrays.asList("Deep pit", "2024-04-05 08:30:00", "1 Main Road"), texts(row));
		assertEquals(4.5f, find(row, RatingBar.class).getRating(), 0);
		// Only a record with an attachment gets the attached icon, so this row has it and the
		// second row does not.
		assertEquals(R.drawable.attached, shadowOf(find(row, ImageView.class).getDrawable()).getCreatedFromResId());
		row = list.getChildAt(1);
		assertEquals(Arrays.asList("Crack", "2024-03-01 10:00:00", "2 Side Street"), texts(row));
		assertNotEquals(R.drawable.attached, shadowOf(find(row, ImageView.class).getDrawable()).getCreatedFromResId());

		// Position 1 is the older record, so the detail must show "Crack" as its title.
		Activity detail = openDetail(1);
		assertEquals("Crack", after(texts(detail.findViewById(android.R.id.content)), "Title"));
	}

	@Test
	public void addSavesARecordFileAndTheListShowsIt() throws Exception
	{
		start(record("a", "Crack", "2 Side Street", "2024-03-01 10:00:00"));
		tap(main, R.id.button_add);
		Activity form = start(shadowOf(main).getNextStartedActivity());

		form.findViewById(R.id.button_done).performClick();
		// The form checks the title before the address, so each empty field gets its own warning
		// in that order.
		answer("Warning", "Title must not be empty.", DialogInterface.BUTTON_POSITIVE);
		field(form, "Title").setText("Deep pit");
		form.findViewById(R.id.button_done).performClick();
		answer("Warning", "Address must not be empty.", DialogInterface.BUTTON_POSITIVE);
		field(form, "Address").setText("1 Main Road");
		form.findViewById(R.id.button_done).performClick();
		idle();

		assertTrue(form.isFinishing());
		// The new file's name is chosen by the app, so it is found as the only file other than
		// "a".
		File[] files = pitDir().listFiles((dir, name) -> !name.equals("a"));
		assertEquals(1, files.length);
		// The title is read back from the email field and the address from the website field, as
		// record() stores them.
		PitRecord saved = read(files[0]);
		assertEquals("Deep pit", saved.getEmail());
		assertEquals("1 Main Road", saved.getWebsite());
		// The created stamp is set when the record is saved.
		assertTrue(saved.getLabel(), saved.getLabel().matches(DATE));
		assertTrue(texts(main.findViewById(R.id.list_view)).containsAll(Arrays.asList("Deep pit", "1 Main Road", "Crack")));
	}

	@Test
	public void updateFromTheDetailSavesTheChangeAndShowsIt() throws Exception
	{
		start(record("a", "Crack", "2 Side Street", "2024-03-01 10:00:00"));
		Activity detail = openDetail(0);
		// A record that has never been updated shows no Updated row.
		assertFalse(texts(detail.findViewById(android.R.id.content)).contains("Updated"));

		tap(detail, R.id.button_edit);
		Activity form = start(shadowOf(detail).getNextStartedActivity());
		assertEquals("Crack", field(form, "Title").getText().toString());
		assertEquals("2 Side Street", field(form, "Address").getText().toString());
		field(form, "Title").setText("Deep crack");
		form.findViewById(R.id.button_done).performClick();
		idle();

		assertTrue(form.isFinishing());
		PitRecord saved = read(new File(pitDir(), "a"));
		assertEquals("Deep crack", saved.getEmail());
		// An update keeps the created stamp and sets a new updated stamp in the name field.
		assertEquals("2024-03-01 10:00:00", saved.getLabel());
		List<String> texts = texts(detail.findViewById(android.R.id.content));
		assertEquals("Deep crack", after(texts, "Title"));
		// The detail shows the stored updated stamp itself, not a stamp of its own.
		assertEquals(saved.getName(), after(texts, "Updated"));
		assertTrue(saved.getName(), saved.getName().matches(DATE));
	}

	@Test
	public void detailShowsEveryFieldOfTheRecord() throws Exception
	{
		PitRecord record = record("a", "Deep pit", "1 Main Road", "2024-03-01 10:00:00");
		record.setName("2024-04-05 08:30:00");
		record.setRating(3.5f);
		record.setLatitude(25.033964);
		record.setLongitude(121.564468);
		record.setAddress("Two wheels deep");
		attach(record, "clip.3gp");
		start(record);

		Activity detail = openDetail(0);
		List<String> texts = texts(detail.findViewById(android.R.id.content));
		assertEquals("Deep pit", after(texts, "Title"));
		assertEquals("2024-03-01 10:00:00", after(texts, "Created"));
		assertEquals("2024-04-05 08:30:00", after(texts, "Updated"));
		assertEquals(3.5f, find(detail.findViewById(android.R.id.content), RatingBar.class).getRating(), 0);
		// The coordinates are shown with six decimals, separated by a comma and a space.
		assertEquals("25.033964, 121.564468", after(texts, "Latitude, longitude"));
		assertEquals("1 Main Road", after(texts, "Address"));
		assertEquals("Two wheels deep", after(texts, "Description"));
		// The attachment's note is listed right after the description text.
		assertEquals("clip.3gp", after(texts, "Two wheels deep"));
	}

	@Test
	public void deleteFromTheListAndFromTheDetailRemovesFileAndAttachments() throws Exception
	{
		PitRecord first = record("a", "Deep pit", "1 Main Road", "2024-03-02 10:00:00");
		PitRecord second = record("b", "Crack", "2 Side Street", "2024-03-01 10:00:00");
		attach(first, "clip.3gp");
		attach(second, "clip.3gp");
		start(first, second);
		ListView list = main.findViewById(R.id.list_view);

		// Row 0 is record "a", whose created date is the newer one.
		list.getChildAt(0).performLongClick();
		answer("Confirm", "Delete this record?", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Record deleted.", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(pitDir(), "a").exists());
		// Deleting also removes the record's attachment folder, named after its file.
		assertFalse(new File(AppStorage.getRecordDir(), "a").exists());
		// Only the other record's row is left, with no leftover texts from the deleted row.
		assertEquals(Arrays.asList("Crack", "2024-03-01 10:00:00", "2 Side Street"), texts(list));

		Activity detail = openDetail(0);
		tap(detail, R.id.button_delete);
		answer("Confirm", "Delete this record?", DialogInterface.BUTTON_POSITIVE);
		assertTrue(detail.isFinishing());
		assertFalse(new File(pitDir(), "b").exists());
		assertFalse(new File(AppStorage.getRecordDir(), "b").exists());
		// The list held by the main screen is empty once the detail screen deletes the last
		// record.
		assertEquals(0, list.getCount());
	}

	/**
	 * Saves the records' files, then starts the app again as a process start does (the app made by
	 * Robolectric may already have loaded its empty folder) and opens the main screen from the
	 * launcher intent, waiting for the start thread to fill the list.
	 */
	private void start(PitRecord... records) throws Exception
	{
		for (PitRecord record : records)
		{
			// Each file is named by the record's file name and holds its bytes from toBytes.
			Files.write(new File(pitDir(), record.getFileName()).toPath(), record.toBytes());
		}

		restart();
		this.main = start(this.app.getPackageManager().getLaunchIntentForPackage(this.app.getPackageName()));
		ListView list = this.main.findViewById(R.id.list_view);
		// Start loads the records on another thread, so the test waits until the list shows one
		// row per saved record.
		await(() -> list.getChildCount() == records.length);
	}

	private Activity openDetail(int position) throws Exception
	{
		ListView list = this.main.findViewById(R.id.list_view);
		// The position is also passed as the item id.
		list.performItemClick(list.getChildAt(position), position, position);
		Intent intent = shadowOf(this.main).getNextStartedActivity();
		assertEquals(RecordActivity.class.getName(), intent.getComponent().getClassName());
		return start(intent);
	}

	/**
	 * Title, address and created date go into the email, website and label fields, and every
	 * record gets rating 3.
	 */
	private static PitRecord record(String fileName, String title, String address, String created)
	{
		PitRecord record = new PitRecord();
		record.setFileName(fileName);
		record.setEmail(title);
		record.setWebsite(address);
		record.setLabel(created);
		record.setRating(3f);
		return record;
	}

	/**
	 * Puts a file in the record's attachment folder and lists it on the record.
	 */
	private static void attach(PitRecord record, String name) throws Exception
	{
		// The attachment folder is named after the record's file, under the record folder.
		File file = new File(AppStorage.getRecordDir() + File.separator + record.getFileName(), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// Three bytes are enough, since only the file's existence and name matter to these
			// tests.
			out.write(new byte[] {1, 2, 3});
		}
		PitAttachment attachment = new PitAttachment();
		attachment.setPath(file.getAbsolutePath());
		attachment.setNote(name);
		record.addAttachment(attachment);
	}

	private static File pitDir()
	{
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "pit");
	}

	private static PitRecord read(File file) throws Exception
	{
		PitRecord record = new PitRecord();
		// A parse failure fails the test here rather than returning an empty record.
		assertTrue(record.fromBytes(Files.readAllBytes(file.toPath())));
		return record;
	}

	private static void answer(String title, String message, int button)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// The looper is run after the click so that whatever the button does, such as a save or a
		// delete, has taken effect before the next check.
		idle();
	}

	/**
	 * The edit box of the form row with the given label.
	 */
	private static EditText field(Activity activity, String label)
	{
		TextView title = find(activity.findViewById(android.R.id.content), TextView.class, label);
		// The label's parent's parent is the form row, and its second child is the edit box.
		return (EditText) ((ViewGroup) title.getParent().getParent()).getChildAt(1);
	}

	/**
	 * The text shown right after the given one.
	 */
	private static String after(List<String> texts, String text)
	{
		int index = texts.indexOf(text);
		// Also fails when the text is the last one, since nothing follows it; for example, after
		// "Title" in [Title, Crack] gives "Crack".
		assertTrue(text + " not in " + texts, index >= 0 && index + 1 < texts.size());
		return texts.get(index + 1);
	}

	private static <T extends View> T find(View view, Class<T> type)
	{
		return find(view, type, null);
	}

	/**
	 * The first view of the type under the view, with the given text when one is given.
	 */
	private static <T extends View> T find(View view, Class<T> type, String text)
	{
		// When text is given, the cast to TextView requires type to be TextView or a subclass of
		// it.
		if (type.isInstance(view) && ((text == null) || text.equals(((TextView) view).getText().toString())))
		{
			return type.cast(view);
		}
		// The loop runs only for ViewGroups, so a leaf view ends the search at once.
		for (int i = 0; (view instanceof ViewGroup) && (i < ((ViewGroup) view).getChildCount()); i++)
		{
			T found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null)
			{
				return found;
			}
		}
		// Null means no match anywhere in this subtree; the loop above goes on to the next
		// sibling.
		return null;
	}
}
