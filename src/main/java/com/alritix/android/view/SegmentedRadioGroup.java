/*
 * Styles a RadioGroup's buttons as joined segments. The constructor reads an accent color and a
 * checked-text color and sizes a one-dp stroke. updateSegments, run after inflation, picks a
 * checked shape and an unchecked shape for each child by its position (sole, first, middle or
 * last) and by orientation. applyStyle then tints them into a state-list background and a text
 * color list. Every child but the last gets a negative trailing margin of one stroke width, so
 * each segment overlaps the border of the next.
 */
package com.alritix.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import lib.common.res.StyleableIds;

import com.alritix.android.roadpit.R;

/**
 * A RadioGroup that presents itself as a segmented control.
 * Adds segmented background to child RadioButtons;
 * only shows one line between children
 */
public final class SegmentedRadioGroup extends RadioGroup
{
	/**
	 * Fills the checked background, strokes the unchecked border and colors unchecked text.
	 */
	private int accentColor;
	private int checkedTextColor = Color.WHITE;
	/**
	 * One dp in pixels; the cast truncates, so density 1.5 gives 1 px and density 2.0 gives 2 px.
	 */
	private int strokeWidth;
	private Resources resources;

	
	public SegmentedRadioGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.resources = getResources();
        this.strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, resources.getDisplayMetrics());
        
		// Recycled once both colors are read.
		TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.SEGMENTED_RADIO_GROUP);
		// Default to the selected color resource
        this.accentColor = attributes.getColor(StyleableIds.SEGMENTED_RADIO_GROUP_SELECTED_COLOR,
        		ContextCompat.getColor(context, R.color.segmented_radio_selected_color));
        
        // 'checked' text value from attributes
        this.checkedTextColor = attributes.getColor(StyleableIds.SEGMENTED_RADIO_GROUP_CHECKED_TEXT_COLOR, Color.WHITE);
		//cleanup
		attributes.recycle();
	}
	
	
	/**
	 * firstRes is the checked shape and midRes the unchecked one. Both must inflate to
	 * GradientDrawable and child must be a Button, or a ClassCastException follows.
	 */
	private void applyStyle(View child, int firstRes, int midRes)
	{
		// creates a drawable to use as checkbox background according
		// to current state
	    int[][] states = new int[][] {
	            new int[] { android.R.attr.state_pressed }, // pressed
	            new int[] { -android.R.attr.state_pressed, -android.R.attr.state_checked }, // not pressed, unchecked
	            new int[] { -android.R.attr.state_pressed, android.R.attr.state_checked }, // not pressed, checked
	    };
	    
	    // Matched by position against states: pressed gives gray whether checked or not, otherwise
	    // unchecked text takes the accent color and checked text takes checkedTextColor.
	    int[] colors = new int[] {
	        Color.GRAY,
	        this.accentColor,
	        this.checkedTextColor
	    };
		
	    // create color state list for text color
	 	ColorStateList textColorStateList = new ColorStateList(states, colors);
	 	((Button) child).setTextColor(textColorStateList);
		
		// mutate() gives this child its own drawable state, so tinting it here leaves other users
		// of the same resource unchanged.
		Drawable drawable = 
			this.resources.getDrawable(firstRes).mutate();
		Drawable secondDrawable = 
			this.resources.getDrawable(midRes).mutate();
		
		// style the drawable with accent color
		((GradientDrawable)drawable).setColor(this.accentColor);
		((GradientDrawable)secondDrawable).setStroke(strokeWidth, this.accentColor);
		
		// set the background
		StateListDrawable stateListDrawable = new StateListDrawable();
		// Unchecked shows the accent-stroked outline, and checked shows the accent-filled shape.
		stateListDrawable.addState(new int[] { -android.R.attr.state_checked }, secondDrawable);
		stateListDrawable.addState(new int[] { android.R.attr.state_checked }, drawable);
		
		child.setBackgroundDrawable(stateListDrawable);
	}

	/**
	 * Updates the segmented control's segments according
	 * to the current navigation mode and number of elements
	 */
	public void updateSegments() 
	{
	    // With zero children neither branch runs and nothing changes.
	    int count = super.getChildCount();
	    
		// single component mode
		if (count == 1)
		{
	    	// A sole child keeps its radio button drawable and its gravity; only the loop below,
	    	// for two or more children, clears those.
	    	View child = getChildAt(0);
	    	applyStyle(child,
	   			R.drawable.segmented_radio_checked_default, 
		    	R.drawable.segmented_radio_unchecked_default);
	    	return;
	    }
	    
		if (count > 1) 
		{
	    	// disable bg of children
	        for (int index = 0; index < count; index++) 
	        {
	            View child = this.getChildAt(index);
	            
	            // Children that are not RadioButtons skip this step, though applyStyle still casts
	            // them to Button.
	            if (child instanceof RadioButton)
	            {
		            ((RadioButton) child).setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		            // center the text
		            ((RadioButton) child).setGravity(Gravity.CENTER);
	            }
	        }
	        
	        // modify layout params of first child
	    	View child = getChildAt(0);
	    	// The new params copy only width, height and weight, so margins set in XML are
	    	// replaced.
	    	RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) child.getLayoutParams();
	    	
	    	RadioGroup.LayoutParams newLayoutParams = 
	    			new RadioGroup.LayoutParams(layoutParams.width, layoutParams.height, layoutParams.weight);
	    	
	    	if (getOrientation() == HORIZONTAL)
	    	{
	    		// Pulls the next segment back by the stroke width so the two borders fall on one
	    		// line; a 2 px stroke gives a -2 px right margin.
	    		newLayoutParams.setMargins(0, 0, -this.strokeWidth, 0);
	    	}
	    	else 
	    	{
	    		newLayoutParams.setMargins(0, 0, 0, -this.strokeWidth);
	    	}
	    	
	    	child.setLayoutParams(newLayoutParams);
	    	
	    	if (getOrientation() == HORIZONTAL)
	    	{
		    	applyStyle(getChildAt(0),
		    		R.drawable.segmented_radio_checked_left, 
			    	R.drawable.segmented_radio_unchecked_left);
	    	}
	    	else 
	    	{
		    	applyStyle(getChildAt(0),
		    		R.drawable.segmented_radio_checked_top, 
			    	R.drawable.segmented_radio_unchecked_top);
	    	}
	    	
	        // Runs for interior children only: with 2 children it is skipped, and with 4 it styles
	        // indices 1 and 2.
	        for (int i = 1; i < (count-1); i++) 
	        {
	        	if (getOrientation() == HORIZONTAL)
	        	{
		        	applyStyle(getChildAt(i),
		        		R.drawable.segmented_radio_checked_middle, 
			        	R.drawable.segmented_radio_unchecked_middle);
	        	}
	        	else 
	        	{
		        	// Vertical middle segments share the checked shape but use their own unchecked
		        	// outline.
		        	applyStyle(getChildAt(i),
		        		R.drawable.segmented_radio_checked_middle, 
			        	R.drawable.segmented_radio_unchecked_middle_vertical);
	        	}
	        	
		    	child = getChildAt(i);
		    	layoutParams = (RadioGroup.LayoutParams) child.getLayoutParams();
		    	
		    	newLayoutParams = 
		    			new RadioGroup.LayoutParams(layoutParams.width, layoutParams.height, layoutParams.weight);
		    	
		    	if (getOrientation() == HORIZONTAL)
		    	{
		    		newLayoutParams.setMargins(0, 0, -this.strokeWidth, 0);
		    	}
		    	else 
		    	{
		    		newLayoutParams.setMargins(0, 0, 0, -this.strokeWidth);
		    	}
		    	
	        	child.setLayoutParams(newLayoutParams);
	        }
	        
        	// The last child keeps its existing layout params, because no segment follows it.
        	if (getOrientation() == HORIZONTAL)
        	{
		    	applyStyle(getChildAt(count - 1),
		    		R.drawable.segmented_radio_checked_right, 
		        	R.drawable.segmented_radio_unchecked_right);
        	}
        	else 
        	{
		    	applyStyle(getChildAt(count - 1),
		    		R.drawable.segmented_radio_checked_bottom, 
		        	R.drawable.segmented_radio_unchecked_bottom);
        	}
		}
	}

	/**
	 * Children declared in XML exist only from this point on, so children added later in code need
	 * an explicit updateSegments call.
	 */
	@Override
	protected void onFinishInflate() 
	{
		super.onFinishInflate();
		// Refresh display
		updateSegments();
	}
	
	@Override
	public void setEnabled(boolean enabled) 
	{
		// View.setEnabled does not reach the children, so each segment is set as well and shows
		// its own disabled state.
		super.setEnabled(enabled);
		
		for (int index = 0, len = getChildCount(); index < len; index++) 
		{
			getChildAt(index).setEnabled(enabled);
		}
	}
}
