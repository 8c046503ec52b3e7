package activityresult

import android.content.Intent

class ActivityResult(@JvmField val resultCode: Int, @JvmField val data: Intent?)

interface ActivityResultCallback {
	fun onActivityResult(o: Any?)
}
