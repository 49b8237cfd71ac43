package com.alritix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritix.android.view.text.ExtendedEditText;

/**
 * A vertical row: a title and optional subtitle side by side on top, with a full-width single-line
 * edit field below.
 */
public class LabeledEditRow extends LinearLayout
{
	private TextView titleView;
	private TextView subtitleView;
	private ExtendedEditText editText;

	
	public LabeledEditRow(CharSequence title, CharSequence subtitle, Context context)
	{
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.BOTTOM);
		addView(layout);

		titleView = new TextView(context);
		titleView.setText(title);
		titleView.setSingleLine();
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18.0f);
		titleView.setPadding(2, 0, 0, 0);
		layout.addView(titleView);

		subtitleView = new TextView(context);
		// A null subtitle becomes empty text, but the view stays in the layout.
		subtitleView.setText((subtitle == null) ? "" : subtitle);
		subtitleView.setSingleLine();
		subtitleView.setTextColor(Color.LTGRAY);
		subtitleView.setTextSize(15.0f);
		subtitleView.setPadding(6, 0, 0, 0);
		layout.addView(subtitleView);

		editText = new ExtendedEditText(context);
		editText.setSingleLine(true);
		addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		setMinimumHeight(80);
	}

	public ExtendedEditText getEditText()
	{
		return this.editText;
	}

	public TextView getTitleView()
	{
		return this.titleView;
	}
}
