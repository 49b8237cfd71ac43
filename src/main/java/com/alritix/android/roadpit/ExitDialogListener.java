/*
 * Handles the leave dialog of the add-record screen. Other buttons change nothing, and the dialog
 * is dismissed after every button, also after finish.
 */
package com.alritix.android.roadpit;

import android.content.DialogInterface;

import lib.core.storage.AppStorage;

class ExitDialogListener implements DialogInterface.OnClickListener
{
    final AddRecordActivity activity;

    ExitDialogListener(final AddRecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            // Only a confirm clears temp storage and closes the editor.
            case DialogInterface.BUTTON_POSITIVE:
            {
                AppStorage.clearTemp();
                activity.finish();
            }
            break;

            default:
                break;
        }

        dialog.dismiss();
    }
}
