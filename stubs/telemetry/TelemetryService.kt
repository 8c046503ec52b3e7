// Stand-in for Play services' telemetry service: it reads the telemetry data from the parcel and keeps it.
package telemetry

import android.os.Parcel
import com.google.android.gms.common.internal.v_2

class TelemetryService {
	val received = ArrayList<v_2>()

	fun zaa(): Parcel = Parcel.obtain()

	fun zad(code: Int, parcel: Parcel) {
		parcel.setDataPosition(0)
		if (code == 1 && parcel.readInt() != 0) received.add(v_2.CREATOR.createFromParcel(parcel))
		parcel.recycle()
	}
}
