/*
 * Supplies an Activity through a provider interface, the type ActivityStack keeps track of.
 */
package com.alritix.android.app;

import android.app.Activity;

public interface ActivityProvider {
    Activity getActivity();
}
