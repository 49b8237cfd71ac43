package com.google.android.gms.maps.model.h;

import android.os.IBinder;

import com.google.android.gms.internal.f0;

public final class c extends f0 implements i {
	/**
	 * This descriptor must equal the one b_2.a passes to queryLocalInterface.
	 */
	c(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
	}
}
