package com.google.android.gms.maps.model.h;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import b.b.a.a.c.m;

import com.google.android.gms.internal.f0;

public final class e extends f0 implements a_2 {
	e(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
	}

	public final b.b.a.a.c.a_2 a(int resourceId) throws RemoteException {
		Parcel data = d();
		data.writeInt(resourceId);
		// Transaction code 1 sends the resource id; the returned binder is read before the reply
		// is recycled.
		Parcel reply = a(1, data);
		b.b.a.a.c.a_2 descriptor = m.a(reply.readStrongBinder());
		reply.recycle();
		return descriptor;
	}
}
