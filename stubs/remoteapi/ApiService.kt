// Stand-in for Play services' remote API service: it reads the callback and the request from the parcel and answers through the callback.
package remoteapi

import android.os.Parcel

class ApiService {
	/** The methods that this service runs, by name. */
	val methods = HashMap<String, (String?) -> String>()

	fun obtainParcel(): Parcel = Parcel.obtain()

	fun transact(code: Int, parcel: Parcel) {
		parcel.setDataPosition(0)
		val callback = parcel.readStrongBinder() as ResultCallback
		val request = if (parcel.readInt() != 0) ApiRequest.CREATOR.createFromParcel(parcel) else null
		parcel.recycle()
		val method = request?.let { methods[it.method] }
		if (code != 1 || request == null || method == null) {
			callback.onResult(8, "unknown call ${request?.method}")
		} else {
			callback.onResult(0, method(request.argument))
		}
	}
}
