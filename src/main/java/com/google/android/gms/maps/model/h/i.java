package com.google.android.gms.maps.model.h;

import android.os.IInterface;

/**
 * Marker type for ITileProviderDelegate binders, implemented by b_2 and c.
 */
public abstract interface i extends IInterface {
}
