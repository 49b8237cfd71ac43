/*
 * Shows a popup with Open and Remove items anchored at the clicked attachment view. The item ids 1
 * and 2 must match the cases in AttachmentActionListener, which also receives the view so that its
 * id picks the attachment.
 */
package com.alritix.android.roadpit;

import android.view.View;
import android.view.View.OnClickListener;

import com.alritix.android.view.popup.PopupListItem;
import com.alritix.android.view.popup.PopupListMenu;

class AttachmentMenuClickListener implements OnClickListener
{
    final AddRecordActivity activity;

    AttachmentMenuClickListener(AddRecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        final PopupListMenu popup = new PopupListMenu(this.activity);

        popup.addItem(new PopupListItem(1, this.activity.getString(R.string.OPEN)));
        popup.addItem(new PopupListItem(2, this.activity.getString(R.string.REMOVE)));
        popup.setOnItemClickListener(new AttachmentActionListener(this, v));
        popup.show(v);
    }
}
