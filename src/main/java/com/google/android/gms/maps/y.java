package com.google.android.gms.maps;

import b.c.a.c.a_2;

import com.google.android.gms.maps.model.delegate.f;
import com.google.android.gms.maps.r.k;

final class y extends k {

	private a_2 a;

	y(a_2 listener) {
		this.a = listener;
	}

	/**
	 * Wraps the raw delegate in a model marker before calling the listener.
	 */
	@Override
	public final void a(f marker) {
		this.a.a(new com.google.android.gms.maps.model.e(marker));
	}

}
