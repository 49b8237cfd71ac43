package com.google.android.gms.maps;

import b.b.a.a.c.a_2;
import b.b.a.a.c.m;

import com.google.android.gms.maps.model.delegate.f;
import com.google.android.gms.maps.r.d0;
import com.alritix.android.roadpit.main.InfoWindowListener;

final class z extends d0 {

	private c a;

	z(c listener) {
		this.a = listener;
	}

	/**
	 * The cast fails unless c is an InfoWindowListener; its view goes through m.a.
	 */
	@Override
	public final a_2 a(f markerDelegate) {
		return m.a(((InfoWindowListener) a).getMarkerView(new com.google.android.gms.maps.model.e(markerDelegate)));
	}

	/**
	 * Reports the marker to onRecordAdded, then always returns m.a of null.
	 */
	@Override
	public final a_2 b(f markerDelegate) {
		((InfoWindowListener) a).onRecordAdded(new com.google.android.gms.maps.model.e(markerDelegate));

		return m.a((Object) null);
	}
}
