/*
 * Scrolls the record screen's scroll view back to offset (0, 0) when run; populateFields posts it
 * after each refill.
 */
package com.alritix.android.roadpit;

class RecordScrollToTopTask implements Runnable
{
    final RecordActivity activity;

    RecordScrollToTopTask(final RecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.scrollView.scrollTo(0, 0);
    }
}
