/*
 * Channel-side types for platform views and state restoration. ChannelResult turns success, error
 * and not-implemented answers into codec envelopes and sends them through the reply handler.
 * RestorationChannel registers a TaggedDispatcher on the restoration method channel when
 * constructed, and keeps the received data and at most one pending result. setRestorationData
 * stores the bytes and answers that pending result.
 */
package systemchannels

import app.dispatch.TaggedDispatcher
import handlers.TaggedHandler
import plugin.BinaryMessenger
import plugin.MethodChannel
import plugin.MethodResult
import plugin.StandardMethodCodec
import java.nio.ByteBuffer

// The result a channel hands its handler; each answer is encoded as the reply.
class ChannelResult(private val codec: StandardMethodCodec, private val reply: TaggedHandler) : MethodResult {
	override fun success(o: Any?) = reply.reply(codec.encodeSuccessEnvelope(o))
	override fun error(code: String?, message: String?, details: Any?) = reply.reply(codec.encodeErrorEnvelope(code, message, details))
	/**
	 * A null reply is how the codec marks not-implemented, matching decodeEnvelope's null result.
	 */
	override fun notImplemented() = reply.reply(null)
}

enum class RequestedDisplayMode { HYBRID_ONLY, TEXTURE_WITH_HYBRID_FALLBACK, TEXTURE_WITH_VIRTUAL_FALLBACK }

class PlatformViewCreationRequest(val id: Int, val viewType: String?, val top: Double, val left: Double, val width: Double, val height: Double,
	val direction: Int, val displayMode: RequestedDisplayMode, val params: ByteBuffer?)

class PlatformViewResizeRequest(val id: Int, val width: Double, val height: Double)

class PlatformViewTouch(val viewId: Int, val downTime: Number?, val eventTime: Number?, val action: Int, val pointerCount: Int,
	val pointerProperties: Any?, val pointerCoords: Any?, val metaState: Int, val buttonState: Int, val xPrecision: Float,
	val yPrecision: Float, val deviceId: Int, val edgeFlags: Int, val source: Int, val flags: Int, val motionEventId: Long)

interface PlatformViewsHandler {
	fun createHybridView(request: PlatformViewCreationRequest)
	fun createTextureView(request: PlatformViewCreationRequest): Long
	fun offset(id: Int, top: Double, left: Double)
	fun resize(request: PlatformViewResizeRequest, callback: ResizeCallback)
	fun clearFocus(id: Int)
	fun synchronizeToNativeViewHierarchy(yes: Boolean)
	fun touch(touch: PlatformViewTouch)
	fun setDirection(id: Int, direction: Int)
	fun dispose(id: Int)
}

// Answers a resize with the new buffer size.
class ResizeCallback(private val result: MethodResult, val kind: Int) {
	/**
	 * Width 200.0 and height 100.0 reply with the map {width=200.0, height=100.0}, which the codec
	 * encodes as a map.
	 */
	fun run(width: Double, height: Double) = result.success(hashMapOf("width" to width, "height" to height))
}

// "flutter/restoration": a "get" before the engine's data arrives is answered when it does.
class RestorationChannel(messenger: BinaryMessenger, @JvmField var waitForData: Boolean) {
	@JvmField var dataRequested = false
	@JvmField var dataReceived = false
	/**
	 * At most one unanswered result is held here; setRestorationData answers it and then clears
	 * it.
	 */
	@JvmField var pendingResult: ChannelResult? = null
	@JvmField var data: ByteArray? = null

	init { MethodChannel(messenger, "flutter/restoration", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(TaggedDispatcher(this, 18)) }

	fun setRestorationData(bytes: ByteArray?) {
		data = bytes
		// Marks the data as arrived even when bytes is null.
		dataReceived = true
		// Answered before it is cleared, so a second setRestorationData call does not answer it
		// again.
		pendingResult?.success(packageData(bytes))
		pendingResult = null
	}

	companion object {
		/**
		 * Always reports enabled as true; with null bytes, the map holds data=null.
		 */
		@JvmStatic fun packageData(bytes: ByteArray?) = hashMapOf("enabled" to true, "data" to bytes)
	}
}
