/*
 * Runs on the UI thread after a geocode match and replaces the add-record address field's text
 * with the address line that was found.
 */
package com.alritix.android.roadpit;

class SetAddressTask implements Runnable
{
    final GeocodeThread owner;
    final String address;

    SetAddressTask(GeocodeThread owner, String address)
    {
        this.owner = owner;
        this.address = address;
    }

    @Override
    public void run()
    {
        this.owner.activity.addressField.getEditText().setText(this.address);
    }
}
