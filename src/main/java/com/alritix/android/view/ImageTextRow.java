package com.alritix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Two stacked texts, vertically centred on the left, and an image pinned to the right edge.
 */
public class ImageTextRow extends RelativeLayout
{
	private TextView titleView;
	private TextView subtitleView;
	private ImageView imageView;

	
	public ImageTextRow(CharSequence title, CharSequence subtitle, Context context)
	{
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams param = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(layout, param);

		titleView = new TextView(context);
		titleView.setText(title);
		titleView.setSingleLine();
		// A marquee scrolls only while the view is selected. Otherwise long titles are just cut
		// off.
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleView.setMarqueeRepeatLimit(-1);
		titleView.setTextColor(Color.LTGRAY);
		titleView.setTextSize(15.0f);
		titleView.setPadding(2, 0, 0, 0);
		layout.addView(titleView);

		subtitleView = new TextView(context);
		subtitleView.setText((subtitle == null) ? "" : subtitle);
		subtitleView.setSingleLine(false);
		// The subtitle can wrap onto as many as 8 lines.
		subtitleView.setMaxLines(8);
		subtitleView.setTextColor(Color.WHITE);
		subtitleView.setTextSize(18.0f);
		subtitleView.setPadding(2, 0, 0, 0);
		layout.addView(subtitleView);
		
		imageView = new ImageView(context);
		// The image starts transparent, so it takes no visible space until callers replace it.
		imageView.setImageResource(android.R.color.transparent);
		imageView.setAdjustViewBounds(true);
		// Nothing sets a rule that keeps the text column away from the image, so long text can run
		// underneath it.
		param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.rightMargin = 12;
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(imageView, param);

		setMinimumHeight(60);
	}

	public TextView getTitleView()
	{
		return this.titleView;
	}

	public TextView getSubtitleView()
	{
		return this.subtitleView;
	}
}
