package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.b_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewSource;

/**
 * Rebuilds StreetViewPanoramaOptions from a parcel; absent object fields stay null.
 */
public final class u implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = b_2.a(parcel);
		StreetViewPanoramaCamera streetViewPanoramaCamera = null;
		String str = null;
		LatLng latLng = null;
		Integer num = null;
		StreetViewSource streetViewSource = null;

		// These byte options default to 0 when absent, unlike the -1 defaults in s.
		byte field6 = 0;
		byte field7 = 0;
		byte field8 = 0;
		byte field9 = 0;
		byte field10 = 0;

		// Reads headers until the position reaches end; ids without a case go to b_2.f.
		while (parcel.dataPosition() < end) {
			int readInt = parcel.readInt();
			// the low 16 bits of the header hold the field id
			switch (65535 & readInt) {
			case 2:
				streetViewPanoramaCamera = (StreetViewPanoramaCamera) b_2.a(parcel, readInt, StreetViewPanoramaCamera.CREATOR);
				break;
			case 3:
				str = b_2.r(parcel, readInt);
				break;
			case 4:
				latLng = (LatLng) b_2.a(parcel, readInt, LatLng.CREATOR);
				break;
			case 5:
				num = b_2.k(parcel, readInt);
				break;
			case 6:
				field6 = b_2.i(parcel, readInt);
				break;
			case 7:
				field7 = b_2.i(parcel, readInt);
				break;
			case 8:
				field8 = b_2.i(parcel, readInt);
				break;
			case 9:
				field9 = b_2.i(parcel, readInt);
				break;
			case 10:
				field10 = b_2.i(parcel, readInt);
				break;
			case 11:
				streetViewSource = (StreetViewSource) b_2.a(parcel, readInt, StreetViewSource.CREATOR);
				break;
			default:
				b_2.f(parcel, readInt);
				break;
			}
		}

		b_2.d(parcel, end);

		// Arguments follow field ids 2 to 11 in order, so reordering them changes meaning.
		return new StreetViewPanoramaOptions(streetViewPanoramaCamera,
				str, latLng, num, field6,
				field7, field8, field9, field10, streetViewSource);
	}

	@Override
	public final Object[] newArray(int i) {
		return new StreetViewPanoramaOptions[i];
	}
}
