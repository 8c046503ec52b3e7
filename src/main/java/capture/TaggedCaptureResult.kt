/*
 * A capture result, which may be null, with its tags and a timestamp given at construction.
 */
package capture

import android.hardware.camera2.CaptureResult
import cameraimpl.TagBundle

class TaggedCaptureResult(val captureResult: CaptureResult?, val tagBundle: TagBundle, private val timestamp: Long) {
	fun getTimestamp() = timestamp
}
