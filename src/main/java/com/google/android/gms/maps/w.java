package com.google.android.gms.maps;

import b.c.a.c.a_2;

import com.google.android.gms.maps.r.b_2;
import com.google.android.gms.maps.r.o;

final class w extends o {

	private j a;

	w(j listener) {
		this.a = listener;
	}

	/**
	 * The listener must also be an a_2, or this cast throws.
	 */
	@Override
	public final void a(b_2 cameraDelegate) {
		((a_2) this.a).a(new f(cameraDelegate));
	}

}
