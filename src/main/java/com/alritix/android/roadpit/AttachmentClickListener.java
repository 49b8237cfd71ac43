/*
 * Opens the attachment whose index in the record equals the clicked view's id, through the file
 * opener; a click on a view with no attachment at that index is ignored.
 */
package com.alritix.android.roadpit;

import android.view.View;
import android.view.View.OnClickListener;

import com.alritix.android.data.PitAttachment;
import com.alritix.android.roadpit.common.FileOpener;

class AttachmentClickListener implements OnClickListener
{
    final RecordActivity activity;

    AttachmentClickListener(final RecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        final PitAttachment attachment = this.activity.record.getAttachment(v.getId());

        if (attachment != null)
        {
           FileOpener.openFile(this.activity, attachment.getPath());
        }
    }
}
