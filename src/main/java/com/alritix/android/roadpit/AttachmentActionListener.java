/*
 * Handles the Open and Remove choices from an attachment's popup menu on the add-record screen.
 * The anchor view's id is the attachment's index in the record, so both actions look the
 * attachment up by it. Remove keeps the size total, the record's list, the container's children
 * and the view ids in step.
 */
package com.alritix.android.roadpit;

import android.view.View;

import com.alritix.android.data.PitAttachment;
import com.alritix.android.roadpit.common.FileOpener;
import com.alritix.android.view.popup.OnPopupItemClickListener;
import com.alritix.android.view.popup.PopupListItem;
import com.alritix.android.view.popup.PopupListMenu;

import lib.core.storage.AppStorage;

import java.io.File;

class AttachmentActionListener implements OnPopupItemClickListener
{
    final AttachmentMenuClickListener       owner;
    final View                              anchor;
    

    AttachmentActionListener(final AttachmentMenuClickListener owner, final View anchor)
    {
        this.owner = owner;
        this.anchor = anchor;
    }
    
    
    @Override
    public void onItemClick(PopupListMenu source, int pos, PopupListItem item)
    {
        switch (item.getId())
        {
            case 1: // open file
            {
                // Open does nothing when no attachment sits at the anchor's index.
                final PitAttachment attachment = this.owner.activity.record.getAttachment(this.anchor.getId());

                if (attachment != null)
                {
                   FileOpener.openFile(this.owner.activity, attachment.getPath());
                }
            }
            break;

            case 2: // remove file
            {
                final int id = this.anchor.getId();
                final String path = this.owner.activity.record.getAttachment(id).getPath();
                final String recordPath = AppStorage.getRecordDir() + File.separator + this.owner.activity.record.getFileName();
                final File file = new File(path);

                // modify attachment size count
                this.owner.activity.attachmentTotalSize -= file.length();

                // Files under the cache directory are deleted at once, while files under this
                // record's own folder are only queued in tempFiles, and paths under neither stay
                // on disk. The size was subtracted first because a deleted file reports a length
                // of zero.
                if (path.startsWith(AppStorage.getCacheDir()))
                {
                   file.delete();
                }
                else if (path.startsWith(recordPath))
                {
                   this.owner.activity.tempFiles.add(path);
                }

                // The record entry and the view are removed at the same index, so attachment order
                // and child order stay aligned.
                this.owner.activity.record.removeAttachment(id);

                this.owner.activity.attachmentContainer.removeViewAt(id);

                // re-number the remaining attachment views
                if (id < this.owner.activity.record.getAttachmentCount())
                {
                    // Children after the removed one shift down a slot and take their new index as
                    // id: with ids 0 to 3 and 1 removed, the views that had ids 2 and 3 become 1
                    // and 2.
                    for (int i=id; i<this.owner.activity.record.getAttachmentCount(); i++)
                    {
                        View v = this.owner.activity.attachmentContainer.getChildAt(i);

                        if (v != null)
                        {
                            v.setId(i);
                        }
                    }
                }
            }
            break;

            default:
                break;
        }

        // The popup closes after every item, including unknown ids.
        source.dismiss();
    }
}
