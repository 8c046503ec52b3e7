// Stand-in for Play services' telemetry service: it reads the telemetry data from the parcel and keeps it.
package telemetry

import android.os.Parcel
import com.google.android.gms.common.internal.TelemetryData

class TelemetryService {
	val received = ArrayList<TelemetryData>()

	fun obtainParcel(): Parcel = Parcel.obtain()

	fun transact(code: Int, parcel: Parcel) {
		parcel.setDataPosition(0)
		if (code == 1 && parcel.readInt() != 0) received.add(TelemetryData.CREATOR.createFromParcel(parcel))
		parcel.recycle()
	}
}
