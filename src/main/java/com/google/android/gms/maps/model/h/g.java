package com.google.android.gms.maps.model.h;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.g0;

public abstract class g extends g0 implements f {

	/**
	 * Null gives null; a matching in-process object is returned directly, otherwise an h proxy.
	 */
	public static f a(IBinder iBinder) {
		if (iBinder == null)return null;

		IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");

		if (queryLocalInterface instanceof f) {
			return (f) queryLocalInterface;
		}

		return new h(iBinder);
	}
}
