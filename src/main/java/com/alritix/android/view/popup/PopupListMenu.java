/*
 * Wraps a ListPopupWindow whose rows come from an ArrayAdapter of PopupListItem, each shown by its
 * toString in a one-line row. The menu itself takes the window's row clicks and passes them on to
 * its own listener, together with the item at that position.
 */
package com.alritix.android.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

/**
 * A popup list of the items' texts shown under an anchor view; a click stays open until the
 * listener dismisses it.
 */
public class PopupListMenu implements AdapterView.OnItemClickListener
{
	private ArrayAdapter<PopupListItem> items;
	private ListPopupWindow window;
	private OnPopupItemClickListener listener;


	public PopupListMenu(Context context)
	{
		this.items = new ArrayAdapter<PopupListItem>(context, android.R.layout.simple_list_item_1);
		this.window = new ListPopupWindow(context);
		this.window.setAdapter(this.items);
		this.window.setOnItemClickListener(this);
	}

	public void addItem(PopupListItem item)
	{
		this.items.add(item);
	}

	public void setOnItemClickListener(OnPopupItemClickListener listener)
	{
		this.listener = listener;
	}

	public void show(View anchor)
	{
		// The window places itself under the anchor given to the latest show.
		this.window.setAnchorView(anchor);
		this.window.show();
	}

	public void dismiss()
	{
		this.window.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A click before any listener is set is dropped.
		if (this.listener != null)
		{
			this.listener.onItemClick(this, position, this.items.getItem(position));
		}
	}
}
