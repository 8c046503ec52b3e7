package camera

import android.util.Size
import camerabase.CaptureResultImageInfo
import camerafeature.CameraFeature
import cameraimpl.ImageReaderProxy
import cameraimpl.OnImageAvailableListener

data class CameraIdentifier(val ids: List<String>, val extra: Any?) {
	fun getId(): String = ids[0]
}

class CameraStateHolder(val features: Set<CameraFeature>, val useCases: List<Any>)

interface ImageProxy {
	fun getWidth(): Int
	fun getHeight(): Int
	fun getImageInfo(): CaptureResultImageInfo
}

// An image that reports the size and info it was given in place of its own.
class SettableImageProxy(val image: ImageProxy, private val size: Size, private val info: CaptureResultImageInfo) : ImageProxy {
	override fun getWidth() = size.width
	override fun getHeight() = size.height
	override fun getImageInfo() = info
}

// Kind 7: hands [proxy] to [listener] in place of the reader that has an image.
class TaggedListener(val kind: Int, private val proxy: ImageReaderProxy, private val listener: OnImageAvailableListener) : OnImageAvailableListener {
	override fun onImageAvailable(reader: ImageReaderProxy) = listener.onImageAvailable(proxy)
}
