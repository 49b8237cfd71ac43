/*
 * Checks three FileUtils helpers against fixed inputs. formatFileSize picks the unit,
 * uniqueFileName numbers clashing names in a temporary folder, and getFileType maps extensions to
 * a FileType. Only uniqueFileName touches the disk.
 */
package app.util;

import com.alritix.android.app.AppHolder;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Sizes shown on attachments, staging names and the file types that pick a viewer. Run under
 * Robolectric so the default locale is the app's (en-US), which formatFileSize's numbers follow.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest
{
	/**
	 * Robolectric starts the app for this class too; its singletons must go with it.
	 */
	@After
	public void exit()
	{
		AppHolder.release(false);
	}

	/**
	 * JUnit makes a fresh empty folder for each test and deletes it afterwards, so names never
	 * clash across tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void formatFileSizeUsesTheLargestUnitReached()
	{
		assertEquals("0 Bytes", FileUtils.formatFileSize(0));
		assertEquals("1023 Bytes", FileUtils.formatFileSize(1023));
		// The unit steps every 1024: 1023 stays in bytes and 1024 is the first KB.
		assertEquals("1 KB", FileUtils.formatFileSize(1024));
		assertEquals("1.5 KB", FileUtils.formatFileSize(1536));
		// 1234567 / 1048576 = 1.1773..., shown with two decimals as 1.18; 1536 / 1024 = 1.5 and
		// 3145728 is exactly 3 MB, so trailing zeros are dropped.
		assertEquals("1.18 MB", FileUtils.formatFileSize(1234567));
		assertEquals("3 MB", FileUtils.formatFileSize(3145728));
		assertEquals("1 GB", FileUtils.formatFileSize(1073741824));
	}

	@Test
	public void uniqueFileNameNumbersBeforeTheLastDot() throws Exception
	{
		String name = new File(folder.getRoot(), "picture.jpg").getPath();
		// A name with no file on disk comes back unchanged.
		assertEquals(name, FileUtils.uniqueFileName(name));

		assertTrue(new File(name).createNewFile());
		String first = new File(folder.getRoot(), "picture(1).jpg").getPath();
		assertEquals(first, FileUtils.uniqueFileName(name));
		assertTrue(new File(first).createNewFile());
		assertEquals(new File(folder.getRoot(), "picture(2).jpg").getPath(), FileUtils.uniqueFileName(name));

		String archive = new File(folder.getRoot(), "a.tar.gz").getPath();
		assertTrue(new File(archive).createNewFile());
		// Only the last dot splits name from extension, so the number goes between tar and gz.
		assertEquals(new File(folder.getRoot(), "a.tar(1).gz").getPath(), FileUtils.uniqueFileName(archive));
	}

	@Test
	public void getFileTypeReadsTheExtensionInAnyCase()
	{
		assertEquals(FileType.IMAGE_TYPE, FileUtils.getFileType("/sdcard/DCIM/PHOTO.JPG"));
		assertEquals(FileType.IMAGE_TYPE, FileUtils.getFileType("map.png"));
		assertEquals(FileType.VIDEO_TYPE, FileUtils.getFileType("2024-03-01.3gp"));
		assertEquals(FileType.AUDIO_TYPE, FileUtils.getFileType("alarm.mp3"));
		assertEquals(FileType.TEXT_TYPE, FileUtils.getFileType("notes.txt"));
		// Only the part after the last dot counts, and gz is not one of the listed types; a name
		// without a dot or a null path is unknown.
		assertEquals(FileType.OTHER_TYPE, FileUtils.getFileType("a.tar.gz"));
		assertEquals(FileType.UNKNOWN_TYPE, FileUtils.getFileType("README"));
		assertEquals(FileType.UNKNOWN_TYPE, FileUtils.getFileType(null));
	}
}
