package com.google.android.gms.maps;

import com.google.android.gms.maps.model.delegate.f;
import com.google.android.gms.maps.r.q;

final class x extends q {

	private e a;

	x(e listener) {
		this.a = listener;
	}

	/**
	 * Always returns true, whatever the listener does with the marker.
	 */
	@Override
	public final boolean a(f markerDelegate) {
		a.a(new com.google.android.gms.maps.model.e(markerDelegate));
		return true;
	}

}
