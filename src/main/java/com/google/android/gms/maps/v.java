package com.google.android.gms.maps;

import com.google.android.gms.maps.r.e;
import com.google.android.gms.maps.r.t;

final class v extends t {

	private k a;

	v(k listener) {
		this.a = listener;
	}

	/**
	 * Wraps the delegate in l before handing it to the listener.
	 */
	@Override
	public final void a(e log) {
		a.a(new l(log));
	}
}
