package com.google.android.gms.maps.model.h;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.f0;
import com.google.android.gms.internal.h0;
import com.google.android.gms.maps.model.LatLng;

/**
 * Proxy for IMarkerDelegate; each call uses a fixed transaction code and recycles any reply after
 * reading it.
 */
public final class h extends f0 implements f {
	h(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
	}

	public final void a(LatLng latLng) throws RemoteException {
		Parcel data = d();
		h0.a(data, latLng);
		// Code 3 sends the position; no reply parcel is read here.
		b(3, data);
	}

	public final boolean a(f other) throws RemoteException {
		Parcel data = d();
		h0.a(data, other);
		// Code 16 sends the other marker; the boolean is read before the reply is recycled.
		Parcel reply = a(16, data);
		boolean result = h0.a(reply);
		reply.recycle();
		return result;
	}

	public final String b() throws RemoteException {
		Parcel reply = a(2, d());
		String readString = reply.readString();
		reply.recycle();
		return readString;
	}

	public final int e() throws RemoteException {
		Parcel reply = a(17, d());
		int readInt = reply.readInt();
		reply.recycle();
		return readInt;
	}

	public final LatLng c() throws RemoteException {
		Parcel reply = a(4, d());
		LatLng latLng = (LatLng) h0.a(reply, LatLng.CREATOR);
		reply.recycle();
		return latLng;
	}
}
