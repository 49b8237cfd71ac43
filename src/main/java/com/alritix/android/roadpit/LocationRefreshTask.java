/*
 * Starts a fresh address lookup for the latitude and longitude currently stored in the add-record
 * screen's record.
 */
package com.alritix.android.roadpit;

class LocationRefreshTask implements Runnable
{
    final AddRecordActivity activity;

    LocationRefreshTask(AddRecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.fetchAddress(this.activity.record.getLatitude(), this.activity.record.getLongitude());
    }
}
