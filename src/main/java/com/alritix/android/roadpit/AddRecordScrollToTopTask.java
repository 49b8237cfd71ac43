/*
 * Scrolls the add-record screen's shared scroll view back to offset (0, 0) each time the runnable
 * is run.
 */
package com.alritix.android.roadpit;

class AddRecordScrollToTopTask implements Runnable
{
    final AddRecordActivity activity;

    AddRecordScrollToTopTask(final AddRecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.scrollView.scrollTo(0, 0);
    }
}
