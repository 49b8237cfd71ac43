package com.alritix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import lib.common.res.StyleableIds;

@SuppressWarnings("deprecation")
@RemoteViews.RemoteView
public class ExtendedAbsoluteLayout extends ViewGroup
{
	/**
	 * Adds per-child x,y pixel offsets to the standard width and height.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams
	{
		/**
		 * The horizontal, or X, location of the child within the view group.
		 */
		public int x;
		
		/**
		 * The vertical, or Y, location of the child within the view group.
		 */
		public int y;

		/**
		 * Creates a new set of layout parameters with the specified values.
		 *
		 * @param width Width of the view, or {@link ViewGroup.LayoutParams#FILL_PARENT}
		 *              or {@link ViewGroup.LayoutParams#WRAP_CONTENT}
		 * @param height Height of the view, or {@link ViewGroup.LayoutParams#FILL_PARENT}
		 *              or {@link ViewGroup.LayoutParams#WRAP_CONTENT}
		 * @param x the X location of the child
		 * @param y the Y location of the child
		 */
		public LayoutParams(int width, int height, int x, int y)
		{
			super(width, height);
			this.x = x;
			this.y = y;
		}

		public LayoutParams(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			
			TypedArray a =
				context.obtainStyledAttributes(attrs, StyleableIds.ABSOLUTE_LAYOUT_PARAMS);
			x = a.getDimensionPixelOffset(StyleableIds.ABSOLUTE_LAYOUT_X, 0);
			// Index 1 is used directly as the y attribute slot; it must match the order of
			// ABSOLUTE_LAYOUT_PARAMS.
			y = a.getDimensionPixelOffset(
					1, 0);
			
			// TypedArray is pooled, so it has to be recycled after reading.
			a.recycle();
		}

		/**
		 * Copying from other params keeps only width and height; x and y stay 0.
		 */
		public LayoutParams(ViewGroup.LayoutParams source)
		{
			super(source);
		}
	}
	
	
	private boolean touchEnabled = true;
	
	
	public ExtendedAbsoluteLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ExtendedAbsoluteLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) 
	{
		// Other params types get converted through generateLayoutParams, which lets the casts in
		// onLayout and onMeasure hold.
		return lp instanceof ExtendedAbsoluteLayout.LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() 
	{
		return new ExtendedAbsoluteLayout.LayoutParams
			(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) 
	{
		return new ExtendedAbsoluteLayout.LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) 
	{
		return new ExtendedAbsoluteLayout.LayoutParams(p);
	}
	
	@Override 
	public boolean shouldDelayChildPressedState() 
	{
		return false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
	    // When disabled, every touch is taken here and never reaches the children.
	    return !touchEnabled;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		// Lay out each child at its own position with its measured size
		final int count = getChildCount();
		
		for (int i = 0; i < count; ++i) 
		{
			final View child = getChildAt(i);
			
			if (child.getVisibility() != GONE) 
			{
				final ExtendedAbsoluteLayout.LayoutParams lp =
					(ExtendedAbsoluteLayout.LayoutParams) child.getLayoutParams();
		
				// The x,y offsets are relative to the padded area, not the view edge.
				final int childLeft = getPaddingLeft() + lp.x;
				final int childTop = getPaddingTop() + lp.y;
				child.layout(childLeft, childTop,
					childLeft + child.getMeasuredWidth(),
					childTop + child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		final int count = getChildCount();

		int maxHeight = 0;
		int maxWidth = 0;

		// Find out how big everyone wants to be
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		for (int i = 0; i < count; i++) 
		{
			final View child = getChildAt(i);

			if (child.getVisibility() != GONE) 
			{
				final ExtendedAbsoluteLayout.LayoutParams p =
					(ExtendedAbsoluteLayout.LayoutParams) child.getLayoutParams();
		
				// Size is the furthest child edge, e.g. x 40 plus width 100 needs 140 before
				// padding.
				maxWidth = Math.max(maxWidth, p.x + child.getMeasuredWidth());
				maxHeight = Math.max(maxHeight, p.y + child.getMeasuredHeight());
			}
		}

		// Account for padding too
		maxWidth += getPaddingLeft() + getPaddingRight();
		maxHeight += getPaddingTop() + getPaddingBottom();

		// Check against our minimum height and width
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
		maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

		// Passing 0 as child state means no too-small flags from children are passed up.
		setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, 0),
				resolveSizeAndState(maxHeight, heightMeasureSpec, 0));
	}

	@Override
	public void setEnabled(boolean enabled) 
	{
		// Keeps the touch block in step with the enabled state.
		super.setEnabled(enabled);
		touchEnabled = enabled;
	}
}
