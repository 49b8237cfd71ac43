/*
 * Dismisses the shared progress dialog on the UI thread once a geocode lookup has ended, whatever
 * its result.
 */
package com.alritix.android.roadpit;

import com.alritix.android.roadpit.dialog.ProgressDialogHolder;

class GeocodeDoneTask implements Runnable
{
    GeocodeDoneTask(GeocodeThread owner)
    {
    }

    @Override
    public void run()
    {
        // close progress dialog
        ProgressDialogHolder.getInstance().dismiss();
    }
}
