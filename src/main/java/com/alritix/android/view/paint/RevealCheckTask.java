package com.alritix.android.view.paint;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * A background task that checks if enough has been
 * scratched, and marks the view as revealed if true.
 */
class RevealCheckTask 
        extends AsyncTask<Integer, Integer, Boolean>
{
	final ScratchView scratchView;
	// Taken on the main thread, so a resize while the check runs does not reach it.
	final Bitmap bitmap;
	final int[] pixels;

	RevealCheckTask(ScratchView scratchView)
	{
		this.scratchView = scratchView;
		this.bitmap = scratchView.scratchBitmap;
		this.pixels = scratchView.pixels;
	}

	protected Boolean checkRevealed(Integer... params)
	{
		boolean achievesThreshold = false;

		// This should only ever have 2 entries, width and height
		final int bitmapWidth = params[0];
		final int bitmapHeight = params[1];

		final int arrayLength = bitmapWidth * bitmapHeight;

		// The stride equals the width, so the rows are packed back to back in the shared array.
		this.bitmap.getPixels(this.pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

		float transparentCount = 0;

		for (int i = 0; i < arrayLength; i++)
		{
			// Only pixels exactly 0 count; partly transparent ones do not.
			if (this.pixels[i] == 0)
			{
				transparentCount++;
			}
		}

		// Calculate the percentage of the view that is transparent
		int percentTransparent = 0;
		if (transparentCount >= 0)
		{
			// With zero area nothing is published and the percentage stays 0.
			if (arrayLength > 0)
			{
				// Example: 7000 clear pixels out of 10000 gives 70, which meets the default
				// threshold.
				percentTransparent = Math.round(100 * transparentCount / arrayLength);
				publishProgress(percentTransparent);
			}
		}

		if (percentTransparent >= this.scratchView.revealThreshold)
		{
			achievesThreshold = true;
		}

		return achievesThreshold;
	}

	@Override
	protected Boolean doInBackground(Integer... params) 
	{
		return checkRevealed(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) 
	{
		super.onProgressUpdate(values);

		// Runs on the main thread, per AsyncTask.
		this.scratchView.revealProgress = values[0];
		this.scratchView.onProgressChanged();
	}

	@Override
	protected void onPostExecute(Boolean achievesThreshold)
	{
		super.onPostExecute(achievesThreshold);

		// Marked only once; later checks past the threshold change nothing.
		if (achievesThreshold && !this.scratchView.revealed)
		{
			// mark as revealed
			this.scratchView.revealed = true;
		}
	}
}
