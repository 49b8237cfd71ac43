/*
 * Stacks a ViewPager above a PageControl inside a RelativeLayout and keeps the control's current
 * page in step with the pager. Either constructor builds both children through setupViews. The
 * gallery registers itself as the pager's page-change listener and acts only on page selection.
 */
package com.alritix.android.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alritix.android.view.PageControl;

/**
 * Gallery view
 */
public class GalleryView
        extends RelativeLayout
        implements ViewPager.OnPageChangeListener
{
	private ViewPager viewPager;
	private PageControl pageControl;
	private Boolean loopEnabled = false;
	
	
	public GalleryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setupViews(context);
	}

	
	public GalleryView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		setupViews(context);
	}
    

	private void setupViews(Context context)
	{
		// The pager's ABOVE rule refers to this id, so the control must carry it before layout
		// resolves the rules.
		int pageControlID = 999;
		
		// setup page control
		this.pageControl = new PageControl(context);
		this.pageControl.setId(pageControlID);

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(ALIGN_PARENT_BOTTOM);

		float factor = context.getResources().getDisplayMetrics().density;
		// Converts a 3 dp gap to pixels, rounding to nearest. At density 2.0, 3 * 2 + 0.5 = 6.5,
		// and the cast gives 6.
		layoutParams.topMargin = (int)(3 * factor + 0.5f);
		addView(pageControl, layoutParams);
		
		// set up view pager
		this.viewPager = new ViewPager(context);
		this.viewPager.addOnPageChangeListener(this);
		
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The pager fills whatever height is left above the bottom-aligned page control.
		layoutParams.addRule(ABOVE, pageControlID);
		addView(this.viewPager, layoutParams);
	}


	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}

	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}

	
	@Override
	public void onPageSelected(int position)
	{
		// keep the page control in step with the pager
		if (this.pageControl != null)
		{
			// With looping on, the pager position wraps onto the real page count. For example,
			// position 7 with 5 pages shows page 2.
			this.pageControl.setCurrentPage(this.loopEnabled ? (position % this.pageControl.getPageCount()) : position);
		}
	}
}
