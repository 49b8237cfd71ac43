/*
 * A list row for one pit, showing up to three text lines, a five-star read-only rating and an
 * optional icon on the right. createView builds the widget tree once and stores a
 * PitListViewHolder in the tag of the root. bindView reads that holder back and copies this item's
 * values into it. setIconResId changes the icon later and calls notifyAdapter.
 */
package com.alritix.android.roadpit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritix.android.roadpit.R;
import com.alritix.android.view.list.ListItem;

public class PitListItem extends ListItem
{
	private String title;
	
	private String subtitle;
	
	private String detail;
	
	private float rating;
	
	/**
	 * Drawable resource for the right-hand icon; it starts as the transparent color, so the icon
	 * slot shows nothing until setIconResId is called.
	 */
	private int iconResId;
	
	/**
	 * Pixel value used as the minimum height of the text column and as the maximum width and
	 * height of the icon.
	 */
	private int minHeight;
	
	
	public PitListItem(String key, String title, String subtitle, String detail, float rating)
	{
		// The key passed to the superclass is never drawn by this row; bindView shows title
		// instead.
		super(key);
		
		this.title = title;
		this.subtitle = subtitle;
		this.detail = detail;
		this.rating = rating;
		
		this.iconResId = android.R.color.transparent;
		this.minHeight = 50;
	}

	@Override
	protected View createView(ViewGroup parent, Context context)
	{
		PitListViewHolder holder = new PitListViewHolder();
		
		LinearLayout verticalLayout = new LinearLayout(context);
		verticalLayout.setOrientation(LinearLayout.VERTICAL);
		verticalLayout.setGravity(Gravity.CENTER_VERTICAL);
		verticalLayout.setPadding(6, 0, 0, 0);
		verticalLayout.setMinimumHeight(minHeight);
		
		TextView title = new TextView(context);
		holder.titleView = title;
		title.setSingleLine(false);
		title.setEllipsize(TextUtils.TruncateAt.END);		
		verticalLayout.addView(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		TextView subtitle = new TextView(context);
		holder.subtitleView = subtitle;
		subtitle.setSingleLine(false);
		subtitle.setEllipsize(TextUtils.TruncateAt.END);
		verticalLayout.addView(subtitle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		TextView detail = new TextView(context);
		holder.detailView = detail;
		detail.setSingleLine(false);
		detail.setEllipsize(TextUtils.TruncateAt.END);
		verticalLayout.addView(detail, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Uses the small rating bar style; indicator mode means touching the stars cannot change
		// them.
		RatingBar ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
		holder.ratingBar = ratingBar;
		ratingBar.setNumStars(5);
		ratingBar.setIsIndicator(true);
		verticalLayout.addView(ratingBar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		ImageView icon = new ImageView(context);
		holder.iconView = icon;
		icon.setAdjustViewBounds(true);
		icon.setMaxHeight(minHeight);
		icon.setMaxWidth(minHeight);
		icon.setPadding(6, 0, 0, 0);
		
		RelativeLayout layout = new RelativeLayout(context);
		
		// The text column sits on the left and the icon on the right, both vertically centered;
		// neither is placed relative to the other.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(verticalLayout, params1);
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.rightMargin = 12;
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(icon, params2);
		
		layout.setBackgroundResource(R.drawable.list_item_selector);
		// bindView relies on this tag to find the child views without searching the tree.
		layout.setTag(holder);
		
		return layout;
	}
	
	/**
	 * sets the icon resource and notifies the adapter
	 */
	public void setIconResId(int resId)
	{
		this.iconResId = resId;
		
		// Changing the field alone touches no existing view; only bindView copies iconResId into
		// the ImageView.
		this.notifyAdapter();
	}
	
	/* (non-Javadoc)
	 * @see com.alritix.android.view.list.ListItem#bindView(android.view.View, int)
	 */
	@Override
	protected void bindView(View view, int position)
	{
		PitListViewHolder holder = (PitListViewHolder)view.getTag();
		
		// A view with no holder in its tag, such as one not built by createView, is left
		// unchanged.
		if (holder != null)
		{
			holder.titleView.setText(this.title);
			holder.titleView.setTextColor(Color.WHITE);
			holder.titleView.setTextSize(18.0F);
			// Empty or null text hides the line with GONE, so it takes no space and the remaining
			// lines close up in the centered column.
			holder.titleView.setVisibility(TextUtils.isEmpty(this.title) ? View.GONE : View.VISIBLE);
			
			holder.subtitleView.setText(this.subtitle);
			holder.subtitleView.setTextColor(Color.LTGRAY);
			holder.subtitleView.setTextSize(15.0F);
			holder.subtitleView.setVisibility(TextUtils.isEmpty(this.subtitle) ? View.GONE : View.VISIBLE);
			
			holder.detailView.setText(this.detail);
			holder.detailView.setTextColor(Color.LTGRAY);
			holder.detailView.setTextSize(15.0F);
			holder.detailView.setVisibility(TextUtils.isEmpty(this.detail) ? View.GONE : View.VISIBLE);
			
			holder.ratingBar.setRating(this.rating);
			
			holder.iconView.setImageResource(this.iconResId);
		}
	}
	
}
