/*
 * Dismisses its dialog on click; showAlertDialog uses it for the single OK button.
 */
package com.alritix.android.roadpit.dialog;

import android.content.DialogInterface;

/**
 * OK button dismiss listener
 *
 */
final class OkDismissListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
    
}
