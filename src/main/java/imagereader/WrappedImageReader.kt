/*
 * Adapts the platform ImageReader to ImageReaderProxy. Most calls forward directly, acquired
 * images are wrapped in a private proxy, and listener callbacks are rerouted through the caller's
 * executor.
 */
package imagereader

import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.view.Surface
import camera.ImageProxy
import camerabase.CaptureResultImageInfo
import cameraimpl.ImageReaderProxy
import cameraimpl.OnImageAvailableListener
import cameraimpl.TagBundle
import capture.TaggedCaptureResult
import java.util.concurrent.Executor

// An android.media.ImageReader seen as an ImageReaderProxy; its images come back as ImageProxy.
class WrappedImageReader(private val reader: ImageReader) : ImageReaderProxy {
	/**
	 * When the reader returns null because no image is ready, the result stays null instead of
	 * being wrapped.
	 */
	override fun acquireLatestImage(): ImageProxy? = reader.acquireLatestImage()?.let(::MediaImageProxy)
	override fun acquireNextImage(): ImageProxy? = reader.acquireNextImage()?.let(::MediaImageProxy)
	override fun getMaxImages() = reader.maxImages
	override fun getHeight() = reader.height
	override fun getWidth() = reader.width
	override fun getImageFormat() = reader.imageFormat
	override fun getSurface(): Surface = reader.surface
	override fun close() = reader.close()
	override fun clearOnImageAvailableListener() = reader.setOnImageAvailableListener(null, null)
	/**
	 * The platform callback arrives on the main looper and then hops to the executor. The listener
	 * receives this wrapper rather than the raw reader.
	 */
	override fun setOnImageAvailableListener(listener: OnImageAvailableListener, executor: Executor) =
		reader.setOnImageAvailableListener({ executor.execute { listener.onImageAvailable(this) } }, Handler(Looper.getMainLooper()))

	private class MediaImageProxy(private val image: Image) : ImageProxy {
		override fun getWidth() = image.width
		override fun getHeight() = image.height
		// A bare Image has no capture result, so the info carries null, the empty tag bundle and
		// only the image timestamp.
		override fun getImageInfo() = CaptureResultImageInfo(TaggedCaptureResult(null, TagBundle.emptyBundle, image.timestamp))
	}
}
