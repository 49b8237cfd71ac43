/*
 * Runnable that rebuilds the record list; RecordListFragment posts it to the UI thread.
 */
package com.alritix.android.roadpit.main;

class ListRefreshTask implements Runnable
{
	final RecordListFragment fragment;

	ListRefreshTask(RecordListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		this.fragment.refreshList();
	}
}
