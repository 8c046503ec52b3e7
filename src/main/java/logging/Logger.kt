/*
 * Thin wrappers that forward debug, warning and error messages to Android's Log.
 */
package logging

import android.util.Log

object Logger {
	fun debug(tag: String, msg: String) { Log.d(tag, msg) }
	fun warn(tag: String, msg: String, t: Throwable) { Log.w(tag, msg, t) }
	fun error(tag: String, msg: String, t: Throwable) { Log.e(tag, msg, t) }
}
