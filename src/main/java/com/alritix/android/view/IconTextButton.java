package com.alritix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon above a single-line label. Clicks, ids and tags go to the icon button, not to this
 * layout.
 */
public class IconTextButton extends LinearLayout
{
	private ImageButton iconButton;
	private TextView labelView;

	
	public IconTextButton(Context context, CharSequence title, int iconResid)
	{
		this(context, title, context.getResources().getDrawable(iconResid));
	}

	public IconTextButton(Context context, CharSequence title, Drawable icon)
	{
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		this.iconButton = new ImageButton(context);
		this.iconButton.setImageDrawable(icon);
		this.iconButton.setBackgroundColor(Color.TRANSPARENT);
		// The negative bottom padding pulls the label up toward the icon.
		this.iconButton.setPadding(0, 0, 0, -3);
		// The icon and label copy the pressed state of this layout.
		this.iconButton.setDuplicateParentStateEnabled(true);
		this.addView(this.iconButton);

		this.labelView = new TextView(context);
		this.labelView.setText(title);
		this.labelView.setGravity(Gravity.CENTER);
		this.labelView.setSingleLine();
		this.labelView.setTextColor(Color.WHITE);
		this.labelView.setTextSize(15.0f);
		this.labelView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee indefinitely.
		this.labelView.setMarqueeRepeatLimit(-1);
		this.labelView.setDuplicateParentStateEnabled(true);
		addView(this.labelView);
	}

	public ImageButton getIconButton()
	{
		return this.iconButton;
	}

	public void setIconPaddingBottom(int padding)
	{
		this.iconButton.setPadding(0, 0, 0, padding);
	}

	public TextView getLabelView()
	{
		return this.labelView;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// Disabled parts are drawn at about 60% opacity, 150 of 255.
		int alpha = enabled ? 255 : 150;

		this.iconButton.setEnabled(enabled);
		this.iconButton.setAlpha(alpha);
		this.labelView.setEnabled(enabled);
		this.labelView.setTextColor(this.labelView.getTextColors().withAlpha(alpha));
	}

	@Override
	public void setId(int id)
	{
		super.setId(id);
		this.iconButton.setId(id);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l)
	{
		// Only taps on the icon trigger the listener. The label does not.
		this.iconButton.setOnClickListener(l);
	}

	@Override
	public void setTag(Object tag)
	{
		// The tag is stored on the icon button, so getTag on this layout returns null and click
		// handlers should read the tag from the icon.
		this.iconButton.setTag(tag);
	}
}
