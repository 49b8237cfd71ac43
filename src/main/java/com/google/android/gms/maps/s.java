package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.b_2;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Rebuilds GoogleMapOptions from a parcel; any field missing from the parcel keeps the default set
 * below.
 */
public final class s implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = b_2.a(parcel);
		CameraPosition cameraPosition = null;
		Float field16 = null;
		Float field17 = null;
		LatLngBounds latLngBounds = null;

		// Byte options default to -1 when absent; ids 1 and 13 have no case and go to b_2.f.
		byte field2 = -1;
		byte field3 = -1;
		int field4 = 0;
		byte field6 = -1;
		byte field7 = -1;
		byte field8 = -1;
		byte field9 = -1;
		byte field10 = -1;
		byte field11 = -1;
		byte field12 = -1;
		byte field14 = -1;
		byte field15 = -1;

		while (parcel.dataPosition() < end) {
			// For example, a header of 0x00080005 masks to field id 5, the camera position.
			int readInt = parcel.readInt();
			// the low 16 bits of the header hold the field id
			switch (65535 & readInt) {
			case 2:
				field2 = b_2.i(parcel, readInt);
				break;
			case 3:
				field3 = b_2.i(parcel, readInt);
				break;
			case 4:
				field4 = b_2.j(parcel, readInt);
				break;
			case 5:
				cameraPosition = (CameraPosition) b_2.a(parcel, readInt, CameraPosition.CREATOR);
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
				field11 = b_2.i(parcel, readInt);
				break;
			case 12:
				field12 = b_2.i(parcel, readInt);
				break;
			case 14:
				field14 = b_2.i(parcel, readInt);
				break;
			case 15:
				field15 = b_2.i(parcel, readInt);
				break;
			case 16:
				field16 = b_2.o(parcel, readInt);
				break;
			case 17:
				field17 = b_2.o(parcel, readInt);
				break;
			case 18:
				latLngBounds = (LatLngBounds) b_2.a(parcel, readInt, LatLngBounds.CREATOR);
				break;
			default:
				b_2.f(parcel, readInt);
				break;
			}
		}

		b_2.d(parcel, end);

		// Argument order must match the GoogleMapOptions constructor; ids 16 and 17 come just
		// before the bounds.
		return new GoogleMapOptions(field2, field3, field4, cameraPosition,
				field6, field7, field8, field9, field10, field11, field12,
				field14, field15, field16, field17, latLngBounds);
	}

	@Override
	public final Object[] newArray(int i) {
		return new GoogleMapOptions[i];
	}
}
