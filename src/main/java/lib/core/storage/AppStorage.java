package lib.core.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.alritix.android.app.AppHolder;

import java.io.File;

/**
 * The app's folders, under the application's files folder and made when asked for, and helpers for
 * views, the display and bitmaps.
 */
public final class AppStorage
{
	public static View findView(View parent, int id)
	{
		return parent.findViewById(id);
	}

	public static float getDensity(Context context)
	{
		// Pixels per dp: 2 on a 320 dpi screen.
		return context.getResources().getDisplayMetrics().density;
	}

	public static Display getDisplay(Context context)
	{
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	/**
	 * A sample size of 2 decodes half the width and half the height.
	 */
	public static Bitmap decodeBitmap(String path, int sampleSize)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Values below 1 count as 1, and the decoder rounds others down to a power of two.
		options.inSampleSize = sampleSize;
		// Null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(path, options);
	}

	private static String getFolder(String name)
	{
		// AppHolder must already hold the application.
		File folder = new File(AppHolder.getInstance().getApplication().getFilesDir(), name);
		// The result is not checked; a folder that already exists is fine.
		folder.mkdirs();
		return folder.getAbsolutePath();
	}

	/**
	 * Staging folder for new attachments until their record is saved.
	 */
	public static String getCacheDir()
	{
		return getFolder("temp");
	}

	/**
	 * Holds one sub-folder of attachments per record; not RecordCache's pit folder, whose every
	 * file is read as a record.
	 */
	public static String getRecordDir()
	{
		return getFolder("record");
	}

	public static String getLogFolder()
	{
		return getFolder("log");
	}

	/**
	 * The camera's photo folder on shared storage; it may not exist yet.
	 */
	public static String getStoragePath()
	{
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").getAbsolutePath();
	}

	/**
	 * Deletes the files in the staging folder.
	 */
	public static void clearTemp()
	{
		File[] files = new File(getCacheDir()).listFiles();

		// listFiles gives null when the folder is missing or cannot be read.
		if (files != null)
		{
			for (File file : files)
			{
				// Only files and empty folders can be deleted, and a failure is ignored.
				file.delete();
			}
		}
	}

	public static void initStorage()
	{
		// Called only for the folders they make.
		getCacheDir();
		getRecordDir();
		getLogFolder();
	}
}
