// Stand-in for Play services' telemetry data: the parcelable record sent to the telemetry service.
package com.google.android.gms.common.internal

import android.os.Parcel
import android.os.Parcelable

class v_2(@JvmField val a: Int, @JvmField val b: String?) : Parcelable {
	override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(a); dest.writeString(b) }
	override fun describeContents(): Int = 0

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<v_2> {
			override fun createFromParcel(source: Parcel) = v_2(source.readInt(), source.readString())
			override fun newArray(size: Int) = arrayOfNulls<v_2>(size)
		}
	}
}
