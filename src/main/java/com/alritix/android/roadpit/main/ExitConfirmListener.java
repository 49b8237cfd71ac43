/*
 * Answers the exit-confirmation dialog: a positive answer calls AppHolder.release(true), and every
 * answer dismisses the dialog; the activity passed in is not kept.
 */
package com.alritix.android.roadpit.main;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.alritix.android.app.AppHolder;

class ExitConfirmListener implements OnClickListener
{
	ExitConfirmListener(MainScreenActivity activity)
	{}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			AppHolder.release(true);
		}

		dialog.dismiss();
	}
}
