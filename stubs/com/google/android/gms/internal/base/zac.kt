// Stand-in for Play services' parcel writer: zac writes a parcelable (a presence flag, then its fields), zad a binder.
package com.google.android.gms.internal.base

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

object zac {
	@JvmStatic
	fun zac(parcel: Parcel, value: Parcelable?) {
		if (value == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			value.writeToParcel(parcel, 0)
		}
	}

	@JvmStatic
	fun zad(parcel: Parcel, binder: IBinder?) { parcel.writeStrongBinder(binder) }
}
