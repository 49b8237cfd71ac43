package com.alritix.android.roadpit.main;

import androidx.fragment.app.p0;
import androidx.fragment.app.u;

import com.google.android.material.tabs.TabLayout;

/**
 * Page count follows the tab count, so pages and tabs stay equal in number.
 */
public class RecordTabAdapter extends p0
{
	private TabLayout tabLayout;

	public RecordTabAdapter(u fm, TabLayout tabLayout)
	{
		super(fm);
		this.tabLayout = tabLayout;
	}

	@Override
	public int a()
	{
		return this.tabLayout.c();
	}

}
