package remoteapi

import android.os.Binder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.tasks.TaskCompletionSource

/** The caller that a remote call is made for; it is handed in by the host. */
interface ApiCaller

/** A connected client of the remote API service. */
class ApiClient(private val service: ApiService) {
	fun getService(): Any = service
}

/** A request to the remote API: the method to run and its argument. */
class ApiRequest(@JvmField val method: String, @JvmField val argument: String?) : Parcelable {
	override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(method); dest.writeString(argument) }
	override fun describeContents(): Int = 0

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ApiRequest> {
			override fun createFromParcel(source: Parcel) = ApiRequest(source.readString()!!, source.readString())
			override fun newArray(size: Int) = arrayOfNulls<ApiRequest>(size)
		}
	}
}

/** The binder through which the service answers: a status of 0 completes the source with the result, any other fails it. */
class ResultCallback(private val source: TaskCompletionSource<*>, @JvmField val kind: Int) : Binder(), IInterface {
	override fun asBinder(): Binder = this

	fun onResult(status: Int, result: String?) {
		@Suppress("UNCHECKED_CAST")
		val target = source as TaskCompletionSource<Any?>
		if (status == 0) target.setResult(result) else target.setException(IllegalStateException("status $status: $result"))
	}
}
