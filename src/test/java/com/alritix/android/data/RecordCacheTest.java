/*
 * Runs RecordCache against the pit folder under the Robolectric app's files folder after a fresh
 * app start. Each listener event is logged as text, so a test can check which events fired, in
 * what order and with which records. Records reach disk through save or, in the load test, are
 * written directly and then read by reload.
 */
package com.alritix.android.data;

import com.alritix.android.roadpit.AppTestBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.core.storage.AppStorage;

import static org.junit.Assert.*;

/**
 * RecordCache's rules for saving, updating, removing, loading and finding records, on the cache the
 * app's start made.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordCacheTest extends AppTestBase
{
	private final List<String> events = new ArrayList<>();
	private RecordCache cache;

	@Before
	public void waitForTheStartLoad() throws Exception
	{
		restart();
		this.cache = awaitStartup();
		assertNotNull(this.cache.userKey);
		// The listener is added only after the start-up load, so the log holds just what each test
		// does.
		this.cache.addListener(new EventLog());
	}

	@Test
	public void saveWritesTheFileAddsANewRecordAndReplacesOneOfTheSameFileName() throws Exception
	{
		PitRecord record = record("a", "Deep pit", 25, 121.5);
		assertTrue(this.cache.save(record));
		assertArrayEquals(record.toBytes(), Files.readAllBytes(file("a").toPath()));

		PitRecord changed = this.cache.getRecord("a");
		changed.setEmail("Deeper pit");
		// getRecord hands out a record whose changes do not reach the cache until it is saved.
		assertEquals("Deep pit", this.cache.getRecord("a").getEmail());
		// Saving a record whose file name is already listed replaces it and fires an update with
		// both the new and the old record.
		assertTrue(this.cache.save(changed));
		assertArrayEquals(changed.toBytes(), Files.readAllBytes(file("a").toPath()));
		assertEquals(Arrays.asList("a"), fileNames(this.cache.getAllRecords()));
		assertEquals("Deeper pit", this.cache.getRecord("a").getEmail());

		// a file that cannot be written leaves the list as it was
		assertFalse(this.cache.save(record("no/such/folder", "Crack", 25, 121.5)));
		assertEquals(Arrays.asList("a"), fileNames(this.cache.getAllRecords()));
		// The failed save fired no event: only the add and the update are logged.
		assertEquals(Arrays.asList("added Deep pit", "updated Deeper pit from Deep pit"), this.events);
	}

	@Test
	public void removeDeletesTheFileAndTheAttachmentFolder() throws Exception
	{
		// Attachments live in a folder named after the record's file name under the record
		// directory, and removeRecord deletes that folder with its files.
		File folder = new File(AppStorage.getRecordDir(), "a");
		folder.mkdirs();
		PitRecord record = record("a", "Deep pit", 25, 121.5);
		for (String name : new String[] {"picture.jpg", "clip.3gp"})
		{
			File attached = new File(folder, name);
			Files.write(attached.toPath(), new byte[] {1, 2, 3});
			PitAttachment attachment = new PitAttachment();
			attachment.setPath(attached.getAbsolutePath());
			record.addAttachment(attachment);
		}
		this.cache.save(record);
		this.cache.save(record("b", "Crack", 25, 121.5));

		// A null or unknown file name is refused with false, and so is a second removal of the
		// same record.
		assertFalse(this.cache.removeRecord(null));
		assertFalse(this.cache.removeRecord("c"));
		assertTrue(this.cache.removeRecord("a"));
		assertFalse(file("a").exists());
		assertFalse(folder.exists());
		assertTrue(file("b").exists());
		assertEquals(Arrays.asList("b"), fileNames(this.cache.getAllRecords()));
		assertFalse(this.cache.removeRecord("a"));
		assertEquals("deleted Deep pit", this.events.get(this.events.size() - 1));
	}

	@Test
	public void findNearbyKeepsPitsJustInsideTheRadiusAndDropsThoseJustOutside()
	{
		// 100 m from (25, 121.5) reach 0.0008983 degrees of latitude and 0.0009912 of longitude
		double[][] points = {{25.000898, 121.5}, {24.999102, 121.5}, {25, 121.500991}, {25, 121.499009},
		                     {25.000899, 121.5}, {24.999101, 121.5}, {25, 121.500992}, {25, 121.499008}};
		// The offsets follow 100 / 111320 = 0.0008983 degrees of latitude, divided by cos 25° =
		// 0.9063 for 0.0009912 of longitude. Each point lies on an axis through the origin, a
		// millionth of a degree inside or outside that reach.
		for (int i = 0; i < points.length; i++)
		{
			this.cache.save(record((i < 4 ? "in" : "out") + i, "Pit", points[i][0], points[i][1]));
		}

		// Sorted first, since only which records are found is checked, not their order.
		assertEquals(Arrays.asList("in0", "in1", "in2", "in3"), sorted(fileNames(this.cache.findNearby(25, 121.5, 100))));
	}

	@Test
	public void loadReadsRecordFilesNewestFirstAndSkipsFilesThatAreNotRecords() throws Exception
	{
		PitRecord older = record("older", "Crack", 25, 121.5);
		older.setLabel("2024-01-01 10:00:00");
		PitRecord newer = record("newer", "Deep pit", 25, 121.5);
		newer.setLabel("2024-02-01 10:00:00");
		PitRecord updated = record("updated", "Hole", 25, 121.5);
		updated.setLabel("2023-12-01 10:00:00");
		updated.setName("2024-03-01 10:00:00");
		for (PitRecord record : new PitRecord[] {older, newer, updated})
		{
			// Files are written straight to disk, bypassing save, so only reload can list them.
			Files.write(file(record.getFileName()).toPath(), record.toBytes());
		}
		Files.write(file("notes.txt").toPath(), "not a record".getBytes());
		byte[] bytes = older.toBytes();
		// A record cut two bytes short fails to read and, like the text file, is left out.
		Files.write(file("cut").toPath(), Arrays.copyOf(bytes, bytes.length - 2));

		this.cache.reload();

		// updated has the oldest label but the newest setName date and comes first; the other two,
		// with no name set, follow by label, newest first.
		assertEquals(Arrays.asList("updated", "newer", "older"), fileNames(this.cache.getAllRecords()));
	}

	private static PitRecord record(String fileName, String title, double latitude, double longitude)
	{
		PitRecord record = new PitRecord();
		record.setFileName(fileName);
		record.setEmail(title);
		record.setLabel("2024-03-01 10:00:00");
		record.setLatitude(latitude);
		record.setLongitude(longitude);
		return record;
	}

	private static File file(String name)
	{
		// Record files sit in a pit folder under the app's files folder, named by their file name.
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "pit" + File.separator + name);
	}

	private static List<String> fileNames(List<?> records)
	{
		List<String> names = new ArrayList<>();
		for (Object record : records)
		{
			names.add(((PitRecord) record).getFileName());
		}
		return names;
	}

	private static List<String> sorted(List<String> names)
	{
		names.sort(null);
		return names;
	}

	/**
	 * Only add, update and delete are logged; refresh and clear are ignored.
	 */
	private class EventLog implements RecordListener
	{
		@Override
		public void onRefresh()
		{
		}

		@Override
		public void onRecordAdded(PitRecord data)
		{
			events.add("added " + data.getEmail());
		}

		@Override
		public void onRecordUpdated(PitRecord newData, PitRecord oldData)
		{
			events.add("updated " + newData.getEmail() + " from " + oldData.getEmail());
		}

		@Override
		public void onRecordDeleted(PitRecord record)
		{
			events.add("deleted " + record.getEmail());
		}

		@Override
		public void onClear()
		{
		}
	}
}
