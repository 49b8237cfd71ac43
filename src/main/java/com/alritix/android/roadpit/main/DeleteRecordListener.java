/*
 * Handles the answer to the delete-confirmation dialog that a long press in the record list opens.
 * On the positive button it asks the shared RecordCache to remove the record with the stored id.
 * It then reports success with a short toast, or failure with an error alert, both shown against
 * the fragment's context; any other button does nothing.
 */
package com.alritix.android.roadpit.main;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import com.alritix.android.data.RecordCache;
import com.alritix.android.roadpit.R;
import com.alritix.android.roadpit.dialog.AlertType;
import com.alritix.android.roadpit.dialog.DialogUtils;

class DeleteRecordListener implements OnClickListener
{
	final RecordListFragment fragment;
	final String recordId;

	DeleteRecordListener(RecordListFragment fragment, String recordId)
	{
		this.fragment = fragment;
		this.recordId = recordId;
	}

	@Override
	public void onClick(DialogInterface dialog, int button)
	{
		if (button == DialogInterface.BUTTON_POSITIVE)
		{
			// do delete
			RecordCache cache = RecordCache.getInstance();

			if (cache.removeRecord(this.recordId))
			{
				Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.DELETE_SUCCEED), Toast.LENGTH_SHORT).show();
			}
			else
			{
				DialogUtils.showAlertDialog(AlertType.ERROR_ALERT,
											this.fragment.getString(R.string.DELETE_FAILED),
											this.fragment.getContext());
			}
		}
	}
}
