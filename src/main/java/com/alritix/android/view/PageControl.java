package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alritix.android.roadpit.R;

import java.util.ArrayList;

/**
 * A row of page indicator dots with one selected at a time.
 */
public final class PageControl extends LinearLayout
{
	private boolean hideWhenSingle = false;

	private int currentIndex;
	private int selectedIconRes;
	private int unselectedIconRes;
	private int spacing;
	// store all of the page indicator
	private ArrayList/*<ImageView>*/ pages;

	
	public PageControl(Context context)
	{
		super(context);
		initView(context);
		// Only this constructor calls setPageCount(0), and a count of 0 does nothing.
		setPageCount(0);
	}

	public PageControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}
	
	
	private void initView(Context context) 
	{
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		
		// Init variables
		currentIndex = -1;
		// calculate spacing between page indicator icons
		spacing = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5F);
		selectedIconRes = R.drawable.page_on;
		unselectedIconRes = R.drawable.page_off;
		pages = new ArrayList();
	}
	
	public int getPageCount()
	{
		return pages.size();
	}
	
	public void setPageCount(int count)
	{
		// Counts of 0 or below are ignored, so the dots already shown stay.
		if (count > 0)
		{
			// A matching count keeps the existing dots and only resets the selection.
			if (count != pages.size())
			{
				removeAllViews();
				pages.clear();
				
				for (int i = 0; i < count; ++i)
				{
					ImageView page = new ImageView(getContext());
					page.setImageResource(unselectedIconRes);
					// Set padding, with spacing to the right of all but the last indicator
					page.setPadding(3, 3,
						i < count-1 ? spacing : 3, 3);
					// Add the imageView to the layout
					addView(page);
					// Save the imageView
					pages.add(page);
				}
			}
	
			// Set current page to the first page
			setCurrentPage(0);
			// With hideWhenSingle, one page is hidden but still takes up its space.
			setVisibility(hideWhenSingle && (pages.size() == 1) ? View.INVISIBLE : View.VISIBLE);
		}
	}
	
	public void setCurrentPage(int currentPage)
	{
		// Out-of-range pages are ignored and leave the selection unchanged.
		if (currentPage >= 0 && currentPage < pages.size()) 
		{
			if (currentIndex >= 0 && currentIndex < pages.size()) 
			{
				((ImageView)pages.get(currentIndex)).setImageResource(unselectedIconRes);
			}
			
			((ImageView)pages.get(currentPage)).setImageResource(selectedIconRes);
			currentIndex = currentPage;
		}
	}
}
