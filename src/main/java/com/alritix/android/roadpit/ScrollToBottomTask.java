/*
 * Scrolls the add-record screen's scroll view down to its bottom edge with fullScroll each time
 * the runnable is run.
 */
package com.alritix.android.roadpit;

import android.view.View;

class ScrollToBottomTask implements Runnable
{
    final AddRecordActivity activity;

    ScrollToBottomTask(final AddRecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
