/*
 * Looks up a street address for a coordinate off the UI thread for the add-record screen. It asks
 * the platform geocoder for up to five matches, passes the first line of the first match to
 * SetAddressTask on the UI thread, then posts GeocodeDoneTask whether or not a match was found. A
 * failure, interruption or empty result skips the address update but not the dialog close.
 */
package com.alritix.android.roadpit;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

class GeocodeThread extends Thread
{

    /**
     * Read by SetAddressTask through its owner reference.
     */
    final double                  latitude;
    final double                  longitude;
    final AddRecordActivity    activity;

    GeocodeThread(final AddRecordActivity activity,
                  final double latitude,
                  final double longitude)
    {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }


    @Override
    public void run()
    {
        try
        {
            // 等待半秒, 讓 progress dialog 顯示
        	Thread.sleep(500);

            final Geocoder geocoder = new Geocoder(this.activity);
            List<Address> results = geocoder.getFromLocation(this.latitude, this.longitude, 5);

            if (results != null &&
                !results.isEmpty())
            {
                final Address address = results.get(0);
                final String addressStr = address.getAddressLine(0);

                this.activity.runOnUiThread(new SetAddressTask(this, addressStr));
            }
        }
        catch (final Exception e)
        {
        }

        // finish task, close progress dialog
        this.activity.runOnUiThread(new GeocodeDoneTask(this));
    }
}
