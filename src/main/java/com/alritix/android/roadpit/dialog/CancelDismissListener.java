/*
 * Dismisses its dialog on click; showListDialog puts it on the Cancel button of the list dialog.
 */
package com.alritix.android.roadpit.dialog;

import android.content.DialogInterface;

/**
 * Cancel button dismiss listener
 *
 */
final class CancelDismissListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
    
}
