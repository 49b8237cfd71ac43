/*
 * Supplies the pages of the main screen's ViewPager: the page count follows the tab bar's tab
 * count, position 0 gets a new record list fragment and any other position a new map fragment.
 */
package com.alritix.android.roadpit.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

public class RecordTabAdapter extends FragmentPagerAdapter
{
	private TabLayout tabLayout;

	public RecordTabAdapter(FragmentManager fm, TabLayout tabLayout)
	{
		super(fm);
		this.tabLayout = tabLayout;
	}

	@Override
	public int getCount()
	{
		return this.tabLayout.getTabCount();
	}

	@Override
	public Fragment getItem(int position)
	{
		return (position == 0) ? new RecordListFragment() : new RecordMapFragment();
	}
}
