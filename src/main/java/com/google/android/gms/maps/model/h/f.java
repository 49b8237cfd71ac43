package com.google.android.gms.maps.model.h;

import android.os.IInterface;

/**
 * Marker type for IMarkerDelegate binders, implemented by g and h.
 */
public abstract interface f extends IInterface {
}
