package com.google.android.gms.maps.model.h;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.g0;

public abstract class b_2 extends g0 implements i {

	/**
	 * Returns null for a null binder, the in-process object when one matches, otherwise a proxy c.
	 */
	public static i a(IBinder iBinder) {
		if (iBinder == null) return null;

		IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");

		if (queryLocalInterface instanceof i) {
			return (i) queryLocalInterface;
		}

		return new c(iBinder);
	}
}
