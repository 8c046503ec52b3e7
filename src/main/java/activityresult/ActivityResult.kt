/*
 * An activity's result code with an optional intent, and a callback that takes a result as any
 * object.
 */
package activityresult

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?)

interface ActivityResultCallback {
	fun onActivityResult(o: Any?)
}
