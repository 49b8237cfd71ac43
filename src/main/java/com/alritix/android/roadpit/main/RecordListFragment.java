/*
 * Shows every cached pit record as a row in a list and keeps it current. While its view exists it
 * listens to the shared RecordCache. Every cache event (clear, add, delete, update, refresh) posts
 * a ListRefreshTask to the UI thread, which rebuilds the whole adapter from getAllRecords(). A tap
 * opens the record by its file name. A long press asks for confirmation and hands the removal from
 * the cache to DeleteRecordListener.
 */
package com.alritix.android.roadpit.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alritix.android.data.PitRecord;
import com.alritix.android.data.RecordCache;
import com.alritix.android.data.RecordListener;
import com.alritix.android.roadpit.R;
import com.alritix.android.roadpit.RecordActivity;
import com.alritix.android.roadpit.dialog.AlertType;
import com.alritix.android.roadpit.dialog.ButtonType;
import com.alritix.android.roadpit.dialog.DialogUtils;
import com.alritix.android.roadpit.dialog.PitListItem;
import com.alritix.android.view.list.ListItemAdapter;
import lib.core.storage.AppStorage;

import java.util.ArrayList;

public class RecordListFragment extends Fragment implements RecordListener,
                                                    OnItemClickListener,
                                                    OnItemLongClickListener
{
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layoutView = inflater.inflate(R.layout.layout_list_view, container, false);
		this.listView = (ListView) AppStorage.findView(layoutView, R.id.list_view);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemLongClickListener(this);

		// With no cache instance yet, the fragment neither listens nor fills the list, so it stays
		// empty for this view.
		if (RecordCache.getInstance() != null)
		{
			RecordCache.getInstance().addListener(this);

			// refresh list
			refreshList();
		}

		return layoutView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Pairs with the registration in onCreateView, so events stop reaching this fragment once
		// its view is gone.
		if (RecordCache.getInstance() != null)
		{
			RecordCache.getInstance().removeListener(this);
		}
	}

	@Override
	public void onClear()
	{
		onRefresh();
	}

	@Override
	public void onRecordAdded(PitRecord record)
	{
		onRefresh();
	}

	@Override
	public void onRecordDeleted(PitRecord record)
	{
		onRefresh();
	}

	@Override
	public void onRecordUpdated(PitRecord origin, PitRecord newRecord)
	{
		onRefresh();
	}

	@Override
	public void onRefresh()
	{
		// The rebuild goes through the UI thread because list views may only be changed there;
		// getActivity() must be non-null when an event arrives.
		getActivity().runOnUiThread(new ListRefreshTask(this));
	}

	final void refreshList()
	{
		// A fresh adapter is built on every refresh instead of editing the old one, so removed
		// records simply no longer appear.
		ListItemAdapter adapter = new ListItemAdapter(this.getContext());
		ArrayList<PitRecord> records = RecordCache.getInstance().getAllRecords();

		PitListItem listItem;

		if (!records.isEmpty())
		{
			for (PitRecord record : records)
			{
				if (record != null)
				{
					// The file name becomes the item title, which item click and delete pass on; an
					// empty name falls back to the label.
					listItem = new PitListItem(
						record.getFileName(),
						record.getEmail(),
						record.getName().length() > 0 ? record.getName() : record.getLabel(),
						record.getWebsite(),
						record.getRating()
					);

					if (record.hasAttachments())
					{
						listItem.setIconResId(R.drawable.attached);
					}

					adapter.addItem(listItem);
				}
			}
		}

		// Setting the adapter replaces all rows; with no records the list ends up empty.
		this.listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The item title holds the record's file name, which RecordActivity receives as the record
		// id.
		String recordId = ((PitListItem) parent.getItemAtPosition(position)).getTitle();
		RecordActivity.start(this.getActivity(), recordId);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		String recordId = ((PitListItem) parent.getItemAtPosition(position)).getTitle();

		DialogUtils.showConfirmDialog(AlertType.CONFIRM_ALERT,
		                              ButtonType.BUTTON_YES_NO,
		                              getString(R.string.CONFIRM_DELETE),
		                              this.getContext(),
		                              new DeleteRecordListener(this, recordId));
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}
}
