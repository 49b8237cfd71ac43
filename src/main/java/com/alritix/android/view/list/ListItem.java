/*
 * Base class for one row of a ListItemAdapter list: subclasses build the row view in createView
 * and fill it in bindView. A weak reference to the adapter, set by attachAdapter when the item is
 * added, lets subclass setters trigger a list redraw.
 */
package com.alritix.android.view.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ListItem
{
	private String title;
	private WeakReference adapterRef;
	
	/**
	 * ListItemAdapter.getView writes this just before bindView, so it holds the last row index the
	 * item was shown at.
	 */
	int position;
	
	/**
	 * Subclass setters call this to redraw the list; it does nothing before attachAdapter or once
	 * the weakly held adapter has been collected.
	 */
	protected final void notifyAdapter()
	{
		if (adapterRef != null)
		{
			ListItemAdapter adapter = (ListItemAdapter)adapterRef.get();
			
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	protected ListItem(String name)
	{
		title = name;
		adapterRef = null;
	}
	
	protected abstract View createView(ViewGroup parent, Context context);
	protected abstract void bindView(View view, int position);
	
	final void attachAdapter(AdapterHost adapter)
	{
		adapterRef = new WeakReference(adapter);
	}
	
	public final String getTitle()
	{
		return title;
	}
}
