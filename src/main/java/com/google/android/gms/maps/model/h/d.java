package com.google.android.gms.maps.model.h;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.g0;

public abstract class d extends g0 implements a_2 {

	/**
	 * Null binder gives null; a matching in-process object is returned directly, else an e proxy.
	 */
	public static a_2 a(IBinder iBinder) {
		if (iBinder == null)return null;

		IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");

		if (queryLocalInterface instanceof a_2) {
			return (a_2) queryLocalInterface;
		}

		return new e(iBinder);
	}
}
