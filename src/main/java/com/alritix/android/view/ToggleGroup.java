package com.alritix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alritix.android.roadpit.R;

import java.util.ArrayList;

/**
 * A segment control-style group of toggleable buttons. Each button gets its
 * index as id, and its background switches between the normal and the checked
 * drawable of its position in the group.
 */
public class ToggleGroup extends LinearLayout implements View.OnClickListener
{
	private boolean shadowEnabled = true;
	private SelectionMode selectionMode;
	private WidthMode widthMode;
	private ArrayList items;
	private OnSelectionListener listener;
	private int separatorResId;

	/**
	 * Each array holds two drawables: index 0 for the unchecked state and index 1 for the checked
	 * state. SegmentButton reads them directly, so every array needs at least two entries.
	 */
	int[] singleBackgrounds;
	int[] leftBackgrounds;
	int[] middleBackgrounds;
	int[] rightBackgrounds;

	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;

	public ToggleGroup(Context context)
	{
		this(context, SelectionMode.EXCLUSIVE_MODE);
	}

	public ToggleGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(SelectionMode.EXCLUSIVE_MODE, WidthMode.WRAP_CONTENT);
	}

	public ToggleGroup(Context context, SelectionMode mode)
	{
		this(context, mode, WidthMode.WRAP_CONTENT);
	}

	public ToggleGroup(Context context, SelectionMode mode, WidthMode widthMode)
	{
		super(context);
		this.init(mode, widthMode);
	}

	private void init(SelectionMode mode, WidthMode widthMode)
	{
		this.setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		this.selectionMode = mode;
		this.widthMode = widthMode;
		this.items = new ArrayList();
		this.listener = null;
		this.setBackgrounds(
				new int[] { R.drawable.segment_white,			// up
						R.drawable.segment_grey_press },		// down
				new int[] { R.drawable.segment_radio_white_left, 
						R.drawable.segment_radio_grey_left },
				new int[] { R.drawable.segment_radio_white_middle,
						R.drawable.segment_radio_grey_middle },
				new int[] { R.drawable.segment_radio_white_right,
						R.drawable.segment_radio_grey_right });

		// -1 means no separator, and addItems and onDraw both test for this value.
		this.separatorResId = -1;

		this.paddingRight = 16;
		this.paddingLeft = 16;
		this.paddingBottom = 12;
		this.paddingTop = 12;
	}

	/**
	 * An index out of range is ignored. Setting the state a button already has does nothing and
	 * does not notify the listener.
	 */
	public void setItemChecked(int index, boolean check)
	{
		if ((index >= 0) && (index < items.size()))
		{
			SegmentButton sb = (SegmentButton) items.get(index);
			if (sb.checked == check)
			{
				return;
			}
			else
			{
				sb.toggle();

				// In exclusive mode, checking one button unchecks every other checked button.
				// Unchecking never checks another one, so the group can end up with nothing
				// checked.
				if (check && (selectionMode == SelectionMode.EXCLUSIVE_MODE) && (this.items.size() > 1))
				{
					int len = this.items.size();
					SegmentButton item = null;
					for (int i = 0; i < len; i++)
					{
						if (i != index)
						{
							item = (SegmentButton) items.get(i);
							if (item == null)
							{
								continue;
							}
							else if (item.checked)
							{
								item.toggle();
							}
						}
					}
				}

				if (listener != null)
				{
					listener.onSelectionChanged(index, check);
				}
			}
		}
	}

	public void setOnSelectionListener(OnSelectionListener listener)
	{
		this.listener = listener;
	}

	public void setBackgrounds(int[] singleBackgrounds, int[] leftBackgrounds, int[] middleBackgrounds, int[] rightBackgrounds)
	{
		this.singleBackgrounds = singleBackgrounds;
		this.leftBackgrounds = leftBackgrounds;
		this.middleBackgrounds = middleBackgrounds;
		this.rightBackgrounds = rightBackgrounds;
	}

	/**
	 * Null items are skipped. Ids and positions are then reassigned for every button in the group,
	 * so adding more buttons later turns the old right button into a middle one.
	 */
	public void addItems(ToggleItem ... items)
	{
		SegmentButton sb = null;

		for (int i = 0; i < items.length; i++)
		{
			if (items[i] != null)
			{
				// A separator is added only between buttons, never before the first one.
				if (!this.items.isEmpty() 
						&& (this.separatorResId != -1))
				{
					ImageView img = new ImageView(getContext());
					img.setImageResource(separatorResId);
					addView(img, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}

				sb = new SegmentButton(this, getContext());
				sb.setPadding(0, 0, 0, 0);
				sb.setOnClickListener(this);
				
				// Text, colours and padding are applied only to items with non-empty text.
				// Otherwise the button keeps zero padding and its colour fields stay 0.
				if (items[i].text.length() > 0)
				{
					sb.setText(items[i].text);
					sb.setTextSize(items[i].style, items[i].textSize);
					sb.setTextColor(items[i].textColor);
					sb.normalTextColor = items[i].textColor;
					sb.checkedTextColor = items[i].checkedTextColor;
					sb.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
					if (!shadowEnabled)
					{
						sb.setShadowLayer(0, 0, 0, 0);
					}
				}

				addView(sb, items[i].width, items[i].height);
				this.items.add(sb);
			}
		}

		int len = this.items.size();
		if (len == 1)
		{
			// a single item, which an earlier call may have added.
			sb = (SegmentButton) this.items.get(0);
			sb.setId(0);
			sb.position = SegmentPosition.SINGLE;
			sb.updateAppearance();
		}
		else
		{
			for (int i = 0 ; i < len; i++)
			{
				sb = (SegmentButton) this.items.get(i);
				sb.setId(i);
				sb.position = (i == 0) ? SegmentPosition.LEFT
	                              		 : ((i == len - 1) ? SegmentPosition.RIGHT : SegmentPosition.MIDDLE);
				sb.updateAppearance();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// We should only operate on SegmentButtons.
		SegmentButton sb = (SegmentButton) v;

		// In inclusive mode the listener is told about both checking and unchecking.
		if (selectionMode == SelectionMode.INCLUSIVE_MODE)
		{
			// Selected items can be interleaved.
			sb.checked = !sb.checked;
			sb.updateAppearance();
		}
		else
		{
			// Selected items will be mutually exclusive.
			if (sb.checked)
			{
				// Do nothing, if the button was already pressed.
				return;
			}
			else
			{
				sb.toggle();
			}

			if (this.items.size() > 1)
			{
				int len = this.items.size();
				SegmentButton item = null;
				for (int index = 0; index < len; index++)
				{
					item = (SegmentButton) this.items.get(index);
					if (item == null || item == sb)
					{
						continue;
					}
					else if (item.checked)
					{
						// uncheck it.
						item.toggle();
					}
				}
			}
		}

		if (this.listener != null)
		{
			this.listener.onSelectionChanged(sb.getId(), sb.checked);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// The width is recomputed on every draw. Calling setLayoutParams from onDraw requests
		// another layout pass.
		if (this.widthMode == WidthMode.AVERAGE)
		{
			int childCount = getChildCount();
			// Each separator sits between two buttons, so n buttons give 2n-1 children. For
			// example, 5 children / 2 + 1 = 3 buttons. With no buttons, buttonCount is 0 and the
			// division throws.
			int buttonCount = (this.separatorResId != -1) 
					? ((int) (childCount / 2) + 1) : childCount;
			int width = getWidth();
			int average = width / buttonCount;

			View v = null;
			SegmentButton sb = null;
			for (int index = 0; index < childCount; index++)
			{
				v = getChildAt(index);
				if (v instanceof SegmentButton) 
				{
					sb = (SegmentButton)v;
					ViewGroup.LayoutParams params = sb.getLayoutParams();
					params.width = average;
					sb.setLayoutParams(params);
				}
			}
		}
	}
}
