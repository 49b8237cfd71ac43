/*
 * Starts the camera so it saves a photo into app storage under a timestamped name, and remembers
 * that path in a static field. Opens an existing file by its type in the image browser, in the
 * video player or in an outside viewer. whenFileExists reads the path set by startCamera, so
 * startCamera must run first; the camera request uses the VIEW_CAMERA code 12 as its request code.
 */
package com.alritix.android.roadpit.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.alritix.android.roadpit.ViewType;

import java.io.File;

import lib.core.storage.AppStorage;
import app.util.DatePattern;
import app.util.DateUtils;
import app.util.FileUtils;

public class FileOpener 
{
	/**
	 * Written by startCamera and read later by whenFileExists, so it holds only the most recent
	 * capture path.
	 */
	private static String imagePath = null;
	
	

	public static void startCamera(Activity activity)
	{
		// The name is the current time in DATE_COMPLETE form with a .jpg suffix under the app
		// storage directory, and it passes through uniqueFileName before use.
		FileOpener.imagePath = String.format("%s%s.jpg", AppStorage.getStoragePath() + File.separator, DateUtils.formatNow(DatePattern.DATE_COMPLETE));

		//一時的に写真を保存する場所
		FileOpener.imagePath = FileUtils.uniqueFileName(FileOpener.imagePath);
		Uri imageUri = Uri.fromFile(new File(FileOpener.imagePath));

		// クリーンなインテント
		Intent intent = null;
		
		//インテント作成  MediaStore.ACTION_VIDEO_CAPTUREも定数化されている
		intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity.startActivityForResult(intent, ViewType.VIEW_CAMERA.getCode());
	}
	
	
	public static void openFile(Activity activity, String filePath)
	{
		// A null, empty or non-existent path does nothing.
		if(filePath != null && filePath.length() > 0 && new File(filePath).exists())
		{
			// open file according to file type
			switch(FileUtils.getFileType(filePath))
			{
				case IMAGE_TYPE:
					ImageBrowserActivity.start(activity, filePath);
					break;
					
					
				case VIDEO_TYPE:
					VideoPlayerActivity.start(activity, filePath);
					break;
					
					
				case HTML_TYPE:
				case TEXT_TYPE:
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(new File(filePath));
					intent.setDataAndType(uri, "text/*"); 
					activity.startActivity(intent);
				}
				break;
					
					
				case APK_TYPE:
					// this type is not opened
					break;
					
					
				default:
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(new File(filePath)); 
					intent.setDataAndType(uri, "application/*"); 
					activity.startActivity(intent);
				}
				break;
			}
		}
	}
	

	/**
	 * Calls back with the remembered camera path only when that file now exists and a callback is
	 * given.
	 */
	public static void whenFileExists(PathCallback callback)
	{
		if(new File(FileOpener.imagePath).exists())
		{
			if(callback != null)
			{
				callback.onPath(FileOpener.imagePath);
			}
		}

	}
	
	
}
