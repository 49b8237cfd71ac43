/*
 * Acts on the delete confirmation of the record screen. On Yes it removes the record from the
 * cache by its file name, then either closes the screen with a success toast or shows an error
 * alert and keeps the screen open; other buttons do nothing.
 */
package com.alritix.android.roadpit;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alritix.android.data.RecordCache;
import com.alritix.android.roadpit.dialog.AlertType;
import com.alritix.android.roadpit.dialog.DialogUtils;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final RecordActivity activity;

    DeleteConfirmListener(final RecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Click Yes
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            boolean isDeleted = RecordCache.getInstance().removeRecord(this.activity.record.getFileName());

            if (isDeleted)
            {
                // finish only schedules the close, so the activity is still usable as the toast's
                // context.
                this.activity.finish();
                Toast.makeText(this.activity, this.activity.getString(R.string.DELETE_SUCCEED), Toast.LENGTH_SHORT).show();
            }
            else
            {
                DialogUtils.showAlertDialog(AlertType.ERROR_ALERT,
                                            this.activity.getString(R.string.DELETE_FAILED),
                                            this.activity);
            }
        }
    }
}
