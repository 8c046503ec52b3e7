/*
 * A camera info exception, and image info whose timestamp comes from its tagged capture result.
 */
package camerabase

import capture.TaggedCaptureResult

class CameraInfoException(message: String) : Exception(message)

class CaptureResultImageInfo(val captureResult: TaggedCaptureResult) {
	fun getTimestamp() = captureResult.getTimestamp()
}
