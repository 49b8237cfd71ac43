/*
 * List row showing an optional icon and up to two text lines in their own colours. createView
 * inflates the row layout and caches its child views in a ViewHolder stored as the view's tag.
 * bindView reads that tag back to fill or hide each part. The setters change a field and then
 * notify the adapter, so the row is rebound on the next draw.
 */
package com.alritix.android.view.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritix.android.roadpit.R;
import lib.core.storage.AppStorage;

public class TextListItem extends ListItem
{
	private int iconRes;
	
	private CharSequence firstText;
	private CharSequence secondText;
	
	private int firstColor;
	private int secondColor;
	
	
	public TextListItem(String title, CharSequence name) 
	{
		super(title);
		
		iconRes = 0;
		
		firstText = name;
		secondText = null;
		
		firstColor = Color.BLACK;
		secondColor = Color.DKGRAY;
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected View createView(ViewGroup parent, Context context) 
	{
		// The holder is set as the view's tag, so bindView can reach the icon and both text views
		// without searching the view tree again.
		ViewHolder holder = new ViewHolder();
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The view is inflated with no parent, which the SuppressLint annotation accepts, so the
		// XML root's layout params are not resolved against the list.
		View convertView = inflater.inflate(R.layout.layout_list_item, null);
		
		convertView.setTag(holder);
		
		holder.icon = (ImageView) AppStorage.findView(convertView, R.id.img_icon);
		holder.firstText = (TextView) AppStorage.findView(convertView, R.id.text_first);
		holder.secondText = (TextView) AppStorage.findView(convertView, R.id.text_second);
		
		return convertView;
	}

	@Override
	protected void bindView(View view, int position) 
	{
		// A view without a ViewHolder tag is left untouched.
		ViewHolder holder = (ViewHolder)view.getTag();
		
		if (holder != null)
		{
			// load icon.
			if (iconRes != 0)
			{
				holder.icon.setImageResource(iconRes);
				holder.icon.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.icon.setVisibility(View.GONE);
			}
			
			// load first text.
			if (firstText != null && firstText.length() > 0)
			{
				holder.firstText.setText(firstText);
				holder.firstText.setTextColor(firstColor);
				holder.firstText.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.firstText.setVisibility(View.GONE);
			}
			
			// load second text.
			if (secondText != null && secondText.length() > 0)
			{
				holder.secondText.setText(secondText);
				holder.secondText.setTextColor(secondColor);
				holder.secondText.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.secondText.setVisibility(View.GONE);
			}
		}
	}

	
	/**
	 * A resource id of 0 hides the icon on the next bind.
	 */
	public void setIconRes(int resId)
	{
		iconRes = resId;
		notifyAdapter();
	}
	
	public void setFirstColor(int color)
	{
		firstColor = color;
		notifyAdapter();
	}
}
