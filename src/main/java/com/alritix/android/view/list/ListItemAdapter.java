/*
 * BaseAdapter that keeps ListItem objects in insertion order and lets each item create and bind
 * its own row. addItem links an item back to this adapter, so later changes to the item can
 * refresh the list. getView creates a row only when Android offers no recycled view, then always
 * rebinds it.
 */
package com.alritix.android.view.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class ListItemAdapter extends BaseAdapter 
									implements AdapterHost 
{
	private ArrayList items;
	private Context context;
	
	
	public ListItemAdapter(Context context)
	{
		this.context = context;
		
		items = new ArrayList();
	}
	
	
	/**
	 * Null items and items already in the list (by equals) are ignored. The adapter is attached
	 * before the item is stored, so the item's setters can already notify it.
	 */
	public void addItem(ListItem item)
	{
		if (item != null && !items.contains(item))
		{
			item.attachAdapter(this);
			items.add(item);
		}
	}

	@Override
	public boolean isEmpty()
	{
		return (items == null || items.isEmpty());
	}
	
	@Override
	public int getCount()
	{
		return (items != null) ? items.size() : 0;
	}
	
	@Override
	public Object getItem(int position)
	{
		return (position >= 0 && position < items.size()) ? (ListItem)items.get(position) : null;
	}
	
	@Override
	public long getItemId(int position)
	{
		// The id is only the position, so ids move when items are inserted earlier in the list.
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
	{
		View view;
		
		// Out-of-range positions yield null rather than throwing.
		if (position >= 0 && position < items.size())
		{
			if (convertView == null)
			{
				// Each item makes its own new row view; recycling still assumes that every item
				// uses the same row layout.
				convertView = ((ListItem)items.get(position)).createView(parent, this.context);
			}
			
			view = convertView;
			
			((ListItem)items.get(position)).position = position;
			((ListItem)items.get(position)).bindView(view, position);  
		}
		else 
		{
			view = null;
		}
		
        return view;  
    } 
}
