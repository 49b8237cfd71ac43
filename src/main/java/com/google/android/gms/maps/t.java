package com.google.android.gms.maps;

import b.c.a.c.a_2;

import com.google.android.gms.maps.r.b_2;
import com.google.android.gms.maps.r.o;

final class t extends o {

	private j a;

	t(j listener) {
		this.a = listener;
	}

	/**
	 * Casts the listener to a_2; any other j implementation throws ClassCastException.
	 */
	@Override
	public final void a(b_2 cameraDelegate) {
		((a_2) a).a(new f(cameraDelegate));
	}

}
