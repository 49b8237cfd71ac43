package com.alritix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Either title/subtitle on the left with the switch on the right, or title/subtitle on top with
 * the switch below.
 */
public class SwitchRow extends RelativeLayout
{
	private TextView titleView;
	private TextView subtitleView;
	private Switch switchView;

	
	public SwitchRow(CharSequence title, CharSequence subtitle, 
			LayoutOrientation orientation, Context context)
	{
		super(context);
		titleView = new TextView(context);
		titleView.setText(title);
		titleView.setSingleLine();
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18.0f);
		titleView.setPadding(2, 0, 0, 0);

		subtitleView = new TextView(context);
		subtitleView.setText((subtitle == null) ? "" : subtitle);
		subtitleView.setSingleLine();
		subtitleView.setTextColor(Color.LTGRAY);
		subtitleView.setTextSize(15.0f);
		// An empty or null subtitle is hidden entirely so it takes no space.
		if (subtitleView.getText().length() == 0)
		{
			subtitleView.setVisibility(View.GONE);
		}

		switchView = new Switch(context);
		switchView.setMinimumWidth(60);
		switchView.setTextOn("ON");
		switchView.setTextOff("OFF");

		LinearLayout layout = null;
		RelativeLayout.LayoutParams layoutParams = null;
		// A null orientation throws NullPointerException here.
		switch (orientation)
		{
			case HORIZONTAL:
				layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				layout.addView(titleView);
				layout.addView(subtitleView);

				layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				addView(layout, layoutParams);

				layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				addView(switchView, layoutParams);
				break;
				
			// Here the subtitle follows the title on the same line, so it is given a small left
			// gap.
			case VERTICAL:
				layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER);
				addView(layout);

				subtitleView.setPadding(6, 0, 0, 0);
				LinearLayout layout2 = new LinearLayout(context);
				layout2.setOrientation(LinearLayout.HORIZONTAL);
				layout2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				layout2.addView(titleView);
				layout2.addView(subtitleView);
				layout.addView(layout2, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				layout.addView(switchView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				break;
		}

		setMinimumHeight(60);
	}

	public Switch getSwitchView()
	{
		return this.switchView;
	}
	
}
