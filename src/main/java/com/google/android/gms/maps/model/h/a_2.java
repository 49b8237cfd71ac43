package com.google.android.gms.maps.model.h;

import android.os.IInterface;

/**
 * Marker type for IBitmapDescriptorFactoryDelegate binders, implemented by d and e.
 */
public abstract interface a_2 extends IInterface {
}
