/*
 * Lets one class play many small callback roles: each constructor fixes the integer kind and
 * stores in target the object that role works on. Image-reader methods forward to a wrapped reader
 * and rewrap the images they return. The camera-presence observer applies a new camera list and
 * rolls it back if any step fails. The channel handlers serve platform views, restoration data,
 * sensitive content and accessibility messages. Notification getters read and parse values from a
 * bundle, and the remote-call, continuation and feature-group methods wrap other services. Each
 * method casts target to the type it expects, so it must only be called on an instance built by a
 * constructor that stored that type.
 */
package app.dispatch

import accessibilitybridge.BridgeHolder
import accessibilitychannel.AccessibilityChannel

import activityresult.ActivityResult
import activityresult.ActivityResultCallback

import analytics.AnalyticsEventLogger
import analyticsconnector.AnalyticsConnector

import callhandlers.TaggedCallHandler

import camera.CameraIdentifier
import camera.CameraStateHolder
import camera.ImageProxy
import camera.PluginHolder
import camera.SettableImageProxy
import camera.TaggedListener

import camerabase.CameraInfoException
import camerabase.CaptureResultImageInfo

import camerafactory.CameraFactory

import camerafeature.CameraFeature

import cameraimpl.CameraInfoInternal
import cameraimpl.CameraPresenceListener
import cameraimpl.CameraPresenceProvider
import cameraimpl.ImageReaderProxy
import cameraimpl.Observer
import cameraimpl.OnImageAvailableListener
import cameraimpl.TagBundle

import capture.TaggedCaptureResult

import collectors.TaggedCollector

import concurrent.ListenableFuture

import dart.DartExecutor

import delegate.Delegate

import featurecombo.FeatureCombination

import featuregroup.FeatureGroupResolution
import featuregroup.ResolvedFeatureGroup
import featuregroup.UnsupportedFeatureGroup

import flow.Flow
import flow.FlowCollector

import fragment.Fragment
import fragment.FragmentHostHolder
import fragment.FragmentManager
import fragment.LaunchedFragmentInfo

import function.MappingFunction

import futures.AsyncFunction
import futures.FutureCallback
import futures.Futures

import handlers.TaggedHandler

import imagereader.WrappedImageReader

import logging.Logger

import model.AssetFetcherFactory
import model.AssetResourceLoader
import model.LocalUriFetcherFactory
import model.ModelCache
import model.ModelLoader
import model.ModelLoaderFactory
import model.MultiModelLoaderFactory
import model.UriLoader

import plugin.BinaryMessenger
import plugin.MessageHandler
import plugin.MethodCall
import plugin.MethodCallHandler
import plugin.MethodChannel
import plugin.MethodResult
import plugin.StandardMethodCodec

import recaptcha.RecaptchaCall

import remoteapi.ApiCaller
import remoteapi.ApiClient
import remoteapi.ApiRequest
import remoteapi.ApiService
import remoteapi.ResultCallback

import sensitivecontent.SensitiveContentHandler

import systemchannels.ChannelResult
import systemchannels.PlatformViewCreationRequest
import systemchannels.PlatformViewResizeRequest
import systemchannels.PlatformViewTouch
import systemchannels.PlatformViewsHandler
import systemchannels.RequestedDisplayMode
import systemchannels.ResizeCallback
import systemchannels.RestorationChannel

import tasks.DeferredTask

import telemetry.TelemetryClient
import telemetry.TelemetryService

import android.content.ContentResolver
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.accessibility.AccessibilityEvent

import androidx.lifecycle.D_2

import com.bumptech.glide.FeatureCombinationCheck
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.AssetPathFetcher
import com.bumptech.glide.load.data.LocalUriFetcher

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.protobuf.MinifiedHelpers

import io.flutter.view.AccessibilityBridge

import java.io.InputStream
import java.nio.ByteBuffer
import java.util.MissingFormatArgumentException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONException

// Shared implementation of many small callbacks; [kind] selects the role an instance plays and [target] holds its state.
class TaggedDispatcher : AsyncFunction, ModelLoaderFactory, AssetFetcherFactory, LocalUriFetcherFactory,
	Continuation<Any?, Any?>, ImageReaderProxy, Observer, MessageHandler, MethodCallHandler, AnalyticsEventLogger,
	FutureCallback, ActivityResultCallback, RemoteCall<Any?, Any?>, Flow {
	/**
	 * Chooses the branch taken in build, onMethodCall and accept. It is fixed once by whichever
	 * constructor ran, so the same object never changes role.
	 */
	@JvmField val kind: Int
	/**
	 * Holds no single type. Each method casts it to what that method needs, so a mismatch shows up
	 * as a ClassCastException on the first call, not at construction.
	 */
	@JvmField var target: Any? = null

	/**
	 * Kind 15 keeps no state in target. Its only effect is to register a handler that wraps this
	 * instance on the keyboard channel.
	 */
	constructor(messenger: BinaryMessenger) { this.kind = 15; val handler = TaggedHandler(this); MethodChannel(messenger, "flutter/keyboard", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(handler) }
	/**
	 * Kind 13 stores a handler built around the delegate, not the delegate itself.
	 */
	constructor(source: Delegate) { this.kind = 13; this.target = TaggedHandler(source) }
	/**
	 * Any kind other than 20 registers on the mouse cursor channel with handler tag 17. Kind 20
	 * uses the spellcheck channel with tag 21. The kind field keeps the value passed in, so
	 * passing 20 leaves kind at 20 even though its handler is tagged 21.
	 */
	constructor(executor: DartExecutor, kind: Int) { this.kind = kind; when (kind) { 20 -> { val handler = TaggedCallHandler(this, 21); MethodChannel(executor, "flutter/spellcheck", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(handler) } else -> { val handler = TaggedCallHandler(this, 17); MethodChannel(executor, "flutter/mousecursor", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(handler) } } }
	/**
	 * The caller is not kept. The request becomes target and is cast back to ApiRequest by the
	 * default branch of accept.
	 */
	constructor(caller: ApiCaller, request: ApiRequest) { this.kind = 28; this.target = request }
	/**
	 * Kind 8 leaves target null. Any kind other than 8 or 12 gets a new ModelCache.
	 */
	constructor(kind: Int) { this.kind = kind; when (kind) { 8 -> {} 12 -> { this.target = D_2(); HashMap<Any?, Any?>() } else -> this.target = ModelCache(500L) } }
	/**
	 * General form: the caller must pass a target of the type that the chosen kind's methods cast
	 * to.
	 */
	constructor(target: Any?, kind: Int) { this.kind = kind; this.target = target }
	/**
	 * A null bundle is rejected at once, with "data" as the message. The rest stores a new Bundle
	 * built from the argument, so later put or remove calls on the caller's bundle do not change
	 * the keys the getters below read.
	 */
	constructor(bundle: Bundle?) { this.kind = 2; if (bundle == null) { throw NullPointerException("data") }; this.target = Bundle(bundle) }
	constructor(value: Boolean) { this.kind = 7; this.target = AtomicBoolean(value) }
	/**
	 * Kind 0 builds a map from each entry's key and value. If two entries share a key, the one
	 * iterated later wins.
	 */
	constructor(set: Set<*>) { this.kind = 0; this.target = HashMap<Any?, Any?>(); for (entry in set as Set<ComponentEntry>) { val map = this.target as HashMap<Any?, Any?>; map.put(entry.key, entry.value) } }

	companion object {
		@JvmStatic
		fun stripNotificationPrefix(key: String): String {
			if (key.startsWith("gcm.n.")) {
				return key.substring(6)
			}
			return key
		}
		@JvmStatic
		fun hasNotificationFlag(bundle: Bundle): Boolean {
			// True only when the short key or its long "gcm.notification." form holds exactly the
			// string "1". Unlike getBooleanParam, the value "true" does not count here.
			return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
		}
		@JvmStatic
		fun wrapImage(source: ImageProxy?): SettableImageProxy? {
			// A null image passes straight through, so callers get null when the reader has
			// nothing to give.
			val image = source ?: return null
			// The new image info keeps only the source timestamp and an empty tag bundle. Anything
			// else the source info carried is not copied over, and the size is taken from the
			// image itself.
			return SettableImageProxy(image, Size(image.getWidth(), image.getHeight()), CaptureResultImageInfo(TaggedCaptureResult(null, TagBundle.emptyBundle, image.getImageInfo().getTimestamp())))
		}
	}
	/**
	 * Each acquired image is rewrapped through wrapImage, so callers never get the reader's own
	 * proxy.
	 */
	override fun acquireLatestImage(): ImageProxy? = wrapImage((this.target as WrappedImageReader).acquireLatestImage())
	override fun getMaxImages(): Int = (this.target as WrappedImageReader).getMaxImages()
	override fun getHeight(): Int = (this.target as WrappedImageReader).getHeight()
	override fun getWidth(): Int = (this.target as WrappedImageReader).getWidth()
	override fun getSurface(): Surface = (this.target as WrappedImageReader).getSurface()
	override fun close() { (this.target as WrappedImageReader).close() }
	override fun clearOnImageAvailableListener() { (this.target as WrappedImageReader).clearOnImageAvailableListener() }
	/**
	 * The listener is not handed to the reader directly. It is wrapped together with this proxy
	 * first.
	 */
	override fun setOnImageAvailableListener(listener: OnImageAvailableListener, executor: Executor) { (this.target as WrappedImageReader).setOnImageAvailableListener(TaggedListener(7, this, listener), executor) }
	/**
	 * Only kinds 3 and 5 need target to be an AssetManager or Resources. Every other kind builds a
	 * UriLoader and hands it this instance.
	 */
	override fun build(factory: MultiModelLoaderFactory): ModelLoader {
		return when (kind) {
			3 -> AssetResourceLoader(0, target as AssetManager, this)
			// Kind 5 does not open resources itself. It delegates to the Uri-to-InputStream loader
			// that the multi-factory builds.
			5 -> AssetResourceLoader(target as Resources, factory.build(Uri::class.java, InputStream::class.java))
			else -> UriLoader(this)
		}
	}
	override fun buildAssetFetcher(manager: AssetManager, path: String): DataFetcher<*> = AssetPathFetcher(manager, path, 1)
	/**
	 * Requires that target was built as a ContentResolver.
	 */
	override fun buildUriFetcher(uri: Uri): DataFetcher<*> = LocalUriFetcher(target as ContentResolver, uri, 1)
	/**
	 * Receives a new camera list. It pushes the ids to the camera factory, then compares the
	 * factory's available cameras with the last applied list and applies the difference.
	 */
	override fun onNewData(data: Any?) {
        val cameras: List<CameraIdentifier>? = data as List<CameraIdentifier>?
        if ((this.target as CameraPresenceProvider).active.get()) {
            val cameraFactory: CameraFactory? = (this.target as CameraPresenceProvider).cameraFactory
            if (cameraFactory != null) {
                // A null list is treated the same as an empty one: the factory is told there are
                // no cameras.
                val cameraIds = if (cameras != null) {
                    val acc = arrayListOf<String>()
                    for (entry in cameras) {
                        val id = entry.getId()
                        acc.add(id)
                    }
                    acc
                } else {
                    emptyList<String>()
                }
                // If the factory rejects the ids, nothing else is touched. A refresh is requested
                // and the method returns before the comparison below.
                try {
                    cameraFactory.onCameraIdsUpdated(cameraIds)
                } catch (e: Exception) {
                    Logger.warn("CameraPresencePrvdr", "CameraFactory failed to update. Triggering refresh.", e)
                    (this.target as CameraPresenceProvider).refresher?.refresh()
                    return
                }

                // The applied list comes from the factory's answer, not from the incoming data.
                // Each id is wrapped in a single-id identifier so it can be compared with
                // currentCameras.
                val iterable: Iterable<String> = cameraFactory.getAvailableCameraIds()
                val available: List<CameraIdentifier> = iterable.map { CameraIdentifier(arrayListOf(it), null) }

                val provider: CameraPresenceProvider = target as CameraPresenceProvider
                val previous: List<CameraIdentifier> = provider.currentCameras.toList()
                // The comparison is ordered. For example, previous [A, B] and available [B, A]
                // count as a change: added and removed are empty, yet the repository and listeners
                // are still called and currentCameras is replaced.
                if (available != previous) {
                    val previousSet: Set<CameraIdentifier> = previous.toSet()
                    val currentSet: Set<CameraIdentifier> = available.toSet()
                    // Set difference both ways. For example, previous {0, 1} and available {1, 2}
                    // give added {2} and removed {0}.
                    val added: Set<CameraIdentifier> = currentSet - previousSet
                    val removed: Set<CameraIdentifier> = previousSet - currentSet

                    // Everything already updated, so it can be rolled back if a later step fails
                    val journal = arrayListOf<Any?>()
                    val availableIds = available.map { it.getId() }

                    try {
                        // Removals run first and additions run only after currentCameras is set.
                        // The repository and listeners therefore see the new id list between those
                        // two steps.
                        for (gone in removed) {
                            provider.removeCamera(gone.getId())
                        }
                        provider.cameraRepository?.let { repo ->
                            Logger.debug("CameraPresencePrvdr", "Updating CameraRepository...")
                            repo.onCamerasUpdated(availableIds)
                            // The repository is journaled only after its update returns. A
                            // repository that throws is not rolled back, only logged through the
                            // outer catch.
                            journal.add(repo); Logger.debug("CameraPresencePrvdr", "CameraRepository updated successfully.")
                        }
                        if (provider.dependentListeners.isNotEmpty()) {
                            Logger.debug("CameraPresencePrvdr", "Updating ${provider.dependentListeners.size} dependent listeners...")
                            val listeners = provider.dependentListeners
                            for (listener in listeners) {
                                // Each listener joins the journal after its own call succeeds. The
                                // one that throws is skipped by the rollback, and listeners after
                                // it are never called.
                                listener.onCamerasUpdated(availableIds); journal.add(listener)
                            }
                        }
                        provider.currentCameras = available
                        for (appeared in added) {
                            provider.addCamera(appeared.getId())
                        }
                        // A failure in notifyChanges also triggers the rollback below, even though
                        // every earlier step has already finished.
                        provider.notifyChanges(added, removed)
                    } catch (err: Exception) {
                        Logger.warn("CameraPresencePrvdr", "A core module failed to update. Rolling back changes.", err)
                        // The rollback sends the old id list to every journaled entry, newest
                        // first. The repository is cast as CameraPresenceListener here, so it must
                        // implement that interface. A failing rollback call is logged and the loop
                        // goes on.
                        val snapshot = previous.map { it.getId() }
                        for (recorded in journal.asReversed()) {
                            val listener = recorded as CameraPresenceListener
                            try {
                                listener.onCamerasUpdated(snapshot)
                            } catch (inner: Exception) {
                                Logger.warn("CameraPresencePrvdr", "Failed to rollback listener: $listener", inner)
                            }
                        }
                        // The undo covers the full removed and added sets, however far the forward
                        // steps got before the failure.
                        for (toUndoRemove in removed) {
                            provider.addCamera(toUndoRemove.getId())
                        }
                        for (toUndoAdd in added) {
                            provider.removeCamera(toUndoAdd.getId())
                        }
                        provider.currentCameras = previous
                    }
                }
            }
        }
	}
	/**
	 * Runs the mapping function on the calling thread and returns an already completed future. An
	 * exception from apply is thrown from this call and does not become a failed future.
	 */
	override fun apply(input: Any?): ListenableFuture = Futures.immediateFuture((this.target as MappingFunction).apply(input))
	override fun getImageFormat(): Int = (this.target as WrappedImageReader).getImageFormat()
	/**
	 * Results are matched to launches in first-in, first-out order through pollFirst. The fragment
	 * is then found again by its who string, because the instance may have been recreated.
	 */
	override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        val fragmentManager = this.target as FragmentManager

        val pending: LaunchedFragmentInfo? = fragmentManager.launchedFragments.pollFirst()
        // A result with no recorded launch is logged and dropped.
        if (pending == null) {
            Log.w("FragmentManager", "No IntentSenders were started for $this")
            return
        }
        val targetId: String = pending.who
        val subRequest: Int = pending.requestCode
        val fragment: Fragment? = fragmentManager.fragmentStore.findFragmentByWho(targetId)
        // The launch record has already been removed at this point, so a result for a fragment
        // that no longer exists is lost, not retried.
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment $targetId")
            return
        }
        // The request code comes from the stored launch record, not from the result.
        fragment.handleActivityResult(subRequest, activityResult.resultCode, activityResult.data)
    }
	override fun acquireNextImage(): ImageProxy? = wrapImage((this.target as WrappedImageReader).acquireNextImage())
	/**
	 * Forwards the bundle unchanged to the connector, under a fixed origin and event name.
	 */
	override fun logEvent(bundle: Bundle) { (this.target as AnalyticsConnector).log("clx", "_ae", bundle) }
	/**
	 * Each value from the upstream flow reaches the given collector through a wrapper tagged 0.
	 */
	override suspend fun collect(collector: FlowCollector) {
		(this.target as Flow).collect(TaggedCollector(collector, 0))
	}
	/**
	 * Errors are logged and a refresh is asked for only while the provider is active. Otherwise
	 * they are ignored without logging.
	 */
	override fun onError(t: Throwable) {
        val provider = this.target as CameraPresenceProvider

        if (provider.active.get()) {
            Logger.warn("CameraPresencePrvdr", "Error from source camera presence observable. Triggering refresh.", t)
            provider.refresher?.refresh()
        }
    }
	/**
	 * Kind 17 serves platform-view calls, kind 18 serves restoration data, and any other kind
	 * serves sensitive-content calls.
	 */
	override fun onMethodCall(call: MethodCall, result: MethodResult) {
		when (kind) {
			17 -> {
				val controllerState = target as TaggedHandler
				val controller: PlatformViewsHandler? = controllerState.value as PlatformViewsHandler?
				if (controller == null) {
					return
				}
				val method: String = call.method
				val params: Any? = call.arguments
				val callback = result as ChannelResult
				if (method.equals("create")) {
					val creationParams: Map<*, *> = params as Map<*, *>
					// A missing "hybrid" key means false. If the key is present, its value must be
					// a Boolean or the cast throws outside the try.
					val usesHybrid: Boolean = creationParams.containsKey("hybrid") && creationParams.get("hybrid") as Boolean
					// The raw creation bytes are wrapped, not copied, and stay null when the key
					// is absent.
					val platformViewCreationParams: ByteBuffer? = if (creationParams.containsKey("params")) {
						ByteBuffer.wrap(creationParams.get("params") as ByteArray)
					} else null
					try {
						// The hybrid path sends zero geometry, fixes the mode to HYBRID_ONLY and
						// answers null instead of a texture id.
						if (usesHybrid) {
							controller.createHybridView(PlatformViewCreationRequest(
								creationParams.get("id") as Int,
								creationParams.get("viewType") as String?,
								0.0, 0.0, 0.0, 0.0,
								creationParams.get("direction") as Int,
								RequestedDisplayMode.HYBRID_ONLY,
								platformViewCreationParams
							))
							callback.success(null)
							return
						}
						// A missing or false "hybridFallback" selects virtual-display fallback.
						val offscreenTextureMode: RequestedDisplayMode = if (creationParams.containsKey("hybridFallback") && creationParams.get("hybridFallback") as Boolean) {
							RequestedDisplayMode.TEXTURE_WITH_HYBRID_FALLBACK
						} else {
							RequestedDisplayMode.TEXTURE_WITH_VIRTUAL_FALLBACK
						}
						// Top and left default to 0.0, but width, height, id and direction must be
						// present with the right types.
						val textureId: Long = controller.createTextureView(PlatformViewCreationRequest(
							creationParams.get("id") as Int,
							creationParams.get("viewType") as String?,
							if (creationParams.containsKey("top")) creationParams.get("top") as Double else 0.0,
							if (creationParams.containsKey("left")) creationParams.get("left") as Double else 0.0,
							creationParams.get("width") as Double,
							creationParams.get("height") as Double,
							creationParams.get("direction") as Int,
							offscreenTextureMode,
							platformViewCreationParams
						))
						// -2 means the view fell back to hybrid composition
						if (textureId == -2L) {
							// A result of -2 is accepted only when hybrid fallback was requested.
							// The AssertionError is not an IllegalStateException, so it escapes
							// the catch below and leaves the call unanswered.
							if (offscreenTextureMode != RequestedDisplayMode.TEXTURE_WITH_HYBRID_FALLBACK) {
								throw AssertionError("Platform view attempted to fall back to hybrid mode when not requested.")
							}
							callback.success(null)
							return
						}
						// Any other value is passed back to the caller as the texture id.
						callback.success(java.lang.Long.valueOf(textureId))
						return
					} catch (exception: IllegalStateException) {
						callback.error(null, "error", Log.getStackTraceString(exception))
						return
					}
				}
				if (method.equals("offset")) {
					val offsetParams: Map<*, *> = params as Map<*, *>
					try {
						controller.offset(
							offsetParams.get("id") as Int,
							offsetParams.get("top") as Double,
							offsetParams.get("left") as Double
						)
						callback.success(null)
						return
					} catch (exception: IllegalStateException) {
						callback.error(null, "error", Log.getStackTraceString(exception))
						return
					}
				}
				if (method.equals("resize")) {
					val resizeParams: Map<*, *> = params as Map<*, *>
					// The request is built outside the try, so a bad argument type throws instead
					// of producing an error reply.
					val resizeRequest: PlatformViewResizeRequest = PlatformViewResizeRequest(
						resizeParams.get("id") as Int,
						resizeParams.get("width") as Double,
						resizeParams.get("height") as Double
					)
					try {
						// No success reply is sent here. The controller answers later through
						// ResizeCallback.
						controller.resize(resizeRequest, ResizeCallback(callback, 0))
						return
					} catch (exception: IllegalStateException) {
						callback.error(null, "error", Log.getStackTraceString(exception))
						return
					}
				}
				if (method.equals("clearFocus")) {
					try {
						// The argument here is the bare view id, not a map.
						controller.clearFocus(params as Int)
						callback.success(null)
						return
					} catch (exception: IllegalStateException) {
						callback.error(null, "error", Log.getStackTraceString(exception))
						return
					}
				}
				if (method.equals("synchronizeToNativeViewHierarchy")) {
					try {
						controller.synchronizeToNativeViewHierarchy(params as Boolean)
						callback.success(null)
						return
					} catch (exception: IllegalStateException) {
						callback.error(null, "error", Log.getStackTraceString(exception))
						return
					}
				}
				if (method.equals("touch")) {
					// A positional list of 16 values. Indices 1 and 2 may be null numbers, 5 and 6
					// are passed on as they are, 9 and 10 are narrowed from Double to Float, and
					// 15 accepts any Number widened to Long.
					val touchParams: List<*> = params as List<*>
					val touchRequest: PlatformViewTouch = PlatformViewTouch(
						touchParams.get(0) as Int,
						touchParams.get(1) as Number?,
						touchParams.get(2) as Number?,
						touchParams.get(3) as Int,
						touchParams.get(4) as Int,
						touchParams.get(5),
						touchParams.get(6),
						touchParams.get(7) as Int,
						touchParams.get(8) as Int,
						(touchParams.get(9) as Double).toFloat(),
						(touchParams.get(10) as Double).toFloat(),
						touchParams.get(11) as Int,
						touchParams.get(12) as Int,
						touchParams.get(13) as Int,
						touchParams.get(14) as Int,
						(touchParams.get(15) as Number).toLong()
					)
					try {
						controller.touch(touchRequest)
						callback.success(null)
						return
					} catch (exception: IllegalStateException) {
						callback.error(null, "error", Log.getStackTraceString(exception))
						return
					}
				}
				if (method.equals("setDirection")) {
					val directionParams: Map<*, *> = params as Map<*, *>
					try {
						controller.setDirection(
							directionParams.get("id") as Int,
							directionParams.get("direction") as Int
						)
						callback.success(null)
						return
					} catch (exception: IllegalStateException) {
						callback.error(null, "error", Log.getStackTraceString(exception))
						return
					}
				}
				if (method.equals("dispose")) {
					val disposeParams: Map<*, *> = params as Map<*, *>
					try {
						controller.dispose(disposeParams.get("id") as Int)
						callback.success(null)
						return
					} catch (exception: IllegalStateException) {
						callback.error(null, "error", Log.getStackTraceString(exception))
						return
					}
				}
				// Any other method name answers notImplemented, so the caller is never left
				// waiting.
				callback.notImplemented()
			}
			18 -> {
				val restorationChannel: RestorationChannel = target as RestorationChannel
				val method: String = call.method
				val data: Any? = call.arguments
				when (method) {
					"get" -> {
						// Marked on every get, including when the reply goes out at once.
						restorationChannel.dataRequested = true
						// Defer the reply until the engine has provided the data
						if (!restorationChannel.dataReceived && restorationChannel.waitForData) {
							restorationChannel.pendingResult = result as ChannelResult
						} else {
							(result as ChannelResult).success(RestorationChannel.packageData(restorationChannel.data as ByteArray?))
						}
					}
					"put" -> {
						// Replaces the stored bytes. Null is accepted, and dataReceived is not
						// changed.
						restorationChannel.data = data as ByteArray?
						(result as ChannelResult).success(null)
					}
					else -> {
						(result as ChannelResult).notImplemented()
					}
				}
			}
			else -> {
				// A missing plugin makes the call return without any reply.
				val handler: SensitiveContentHandler = (this.target as PluginHolder).plugin as SensitiveContentHandler? ?: return
				val name: String = call.method
				when (name) {
					"SensitiveContent.getContentSensitivity" -> {
						try {
							val level: Int = handler.getContentSensitivity()
							// Levels 0 to 2 pass through and any other level is reported as 3, so
							// 5 becomes 3.
							val value: Int = when (level) {
								0 -> 0
								1 -> 1
								2 -> 2
								else -> 3
							}
							(result as ChannelResult).success(value)
						} catch (err: IllegalStateException) {
							(result as ChannelResult).error(null, "error", err.message)
						} catch (err: IllegalArgumentException) {
							(result as ChannelResult).error(null, "error", err.message)
						}
					}
					"SensitiveContent.setContentSensitivity" -> {
						val mode: Int = call.arguments as Int
						try {
							// Only 0, 1 and 2 are accepted. For example, 3 throws
							// IllegalArgumentException, which the catch turns into an error reply
							// instead of a crash.
							val code: Int = when (mode) {
								0 -> 0
								1 -> 1
								2 -> 2
								else -> throw IllegalArgumentException(MinifiedHelpers.concat("contentSensitivityIndex ", mode, " not known to the SensitiveContentChannel."))
							}
							handler.setContentSensitivity(code)
							(result as ChannelResult).success(null)
						} catch (err: IllegalStateException) {
							(result as ChannelResult).error(null, "error", err.message)
						} catch (err: IllegalArgumentException) {
							(result as ChannelResult).error(null, "error", err.message)
						}
					}
					"SensitiveContent.isSupported" -> {
						// Depends only on the running API level, 35 or higher, not on the handler.
						val isSupported: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
						(result as ChannelResult).success(isSupported)
					}
					else -> (result as ChannelResult).notImplemented()
				}
			}
		}
	}
	override fun onRejected(t: Throwable) {}
	fun flushQueue() { (this.target as FragmentHostHolder).fragmentManager.executePendingActions() }
	fun getVibrateTimings(): LongArray? {
        // Reads a JSON array and needs at least two entries. "[0,200]" gives [0, 200], while "[5]"
        // or "[]" is logged and gives null.
        val arr = getJsonArrayParam("gcm.n.vibrate_timings") ?: return null
        try {
            if (arr.length() <= 1) throw JSONException("vibrateTimings have invalid length")
            val out = LongArray(arr.length())
            for (i in 0 until arr.length()) {
                // optLong turns an entry it cannot convert into 0, so "[100,\"x\"]" gives [100, 0]
                // instead of failing.
                out[i] = arr.optLong(i)
            }
            return out
        } catch (e: JSONException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: $arr. Skipping setting vibrateTimings.")
            return null
        } catch (nfe: NumberFormatException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: $arr. Skipping setting vibrateTimings.")
            return null
        }
    }
	fun filterBundle(): Bundle {
        val src = this.target as Bundle
        val dst = Bundle(src)
        // Keys are read from the source while removals go to the copy, so removing never disturbs
        // the loop. Only "from" and keys starting with "google.c.a." survive.
        for (key in src.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") dst.remove(key)
        }
        return dst
    }
	fun getLightSettings(): IntArray? {
        // Needs exactly three entries: a color string, then two integers. Any other length is
        // logged and gives null.
        val arr = getJsonArrayParam("gcm.n.light_settings") ?: return null
        val out = IntArray(3)
        try {
            if (arr.length() != 3) throw JSONException("lightSettings don't have all three fields")
            // parseColor throws IllegalArgumentException for a string it cannot read. That is
            // caught below and logged with its message.
            val color = Color.parseColor(arr.optString(0))
            if (color == Color.BLACK) throw IllegalArgumentException("Transparent color is invalid")
            out[0] = color
            // optInt yields 0 for entries that are not numbers, so those still pass.
            out[1] = arr.optInt(1)
            out[2] = arr.optInt(2)
            return out
        } catch (e: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: $arr. Skipping setting LightSettings")
        } catch (e: IllegalArgumentException) {
            Log.w("NotificationParams", "LightSettings is invalid: $arr. " + e.message + ". Skipping setting LightSettings")
        }
        return null
    }
	/**
	 * Appends "_loc_key" to the given key. getParam's long-form fallback then applies to the
	 * suffixed name.
	 */
	fun getLocKey(key: String): String? = getParam("${key}_loc_key")
	fun getLocArgs(key: String): Array<out Any?>? {
        val arr = getJsonArrayParam("${key}_loc_args") ?: return null
        // Every entry becomes a string through optString, so numbers in the array reach the
        // formatter as text.
        return Array(arr.length()) { i -> arr.optString(i) }
    }
	fun getParam(name: String): String? {
        val bundle = this.target as Bundle
        var key = name
        // Fall back to the long "gcm.notification." form of the key
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val alt = key.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(alt)) key = alt
        }
        return bundle.getString(key)
    }
	fun getEventTime(): Long? {
        val timeStr = getParam("gcm.n.event_time")
        // A missing or empty value gives null without logging. A value that cannot be parsed is
        // logged and also gives null.
        if (!TextUtils.isEmpty(timeStr)) {
            try { return java.lang.Long.parseLong(timeStr) }
            catch (ignored: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix("gcm.n.event_time") + "($timeStr) into a long")
            }
        }
        return null
    }
	fun getIntParam(key: String): Int? {
        // Same rules as getEventTime: empty means null and unparseable means a logged null.
        val value = getParam(key)
        if (!TextUtils.isEmpty(value)) {
            try { return java.lang.Integer.parseInt(value) }
            catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(key) + "($value) into an int")
            }
        }
        return null
    }
	fun getJsonArrayParam(key: String): JSONArray? {
        val value = getParam(key)
        // Malformed JSON is logged and treated like a missing key.
        if (!TextUtils.isEmpty(value)) {
            try { return JSONArray(value) }
            catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(key) + ": $value, falling back to default")
            }
        }
        return null
    }
	fun getLocalizedString(resources: Resources, packageName: String, genericKey: String): String? {
        // The order is a literal value under the key, then the string resource named by key +
        // "_loc_key". That resource is formatted with key + "_loc_args" when those exist.
        val explicit = getParam(genericKey)
        if (!TextUtils.isEmpty(explicit)) return explicit
        val resKey = getLocKey(genericKey)
        if (TextUtils.isEmpty(resKey)) return null
        // The platform returns 0 for an unknown resource name, which here means a logged null and
        // no default text.
        val id = resources.getIdentifier(resKey, "string", packageName)
        if (id == 0) {
            Log.w("NotificationParams", stripNotificationPrefix("${genericKey}_loc_key") + " resource not found: $genericKey Default value will be used.")
            return null
        }
        // Without args the resource is returned unformatted, even if it holds format placeholders.
        val uArgs = getLocArgs(genericKey) ?: return resources.getString(id)
        // Too few args give null, not the unformatted resource. Extra args are ignored by the
        // formatter.
        try { return resources.getString(id, *uArgs) }
        catch (e: MissingFormatArgumentException) {
            Log.w("NotificationParams", "Missing format argument for " + stripNotificationPrefix(genericKey) + ": " + uArgs.contentToString() + " Default value will be used.", e)
            return null
        }
    }
	fun getBooleanParam(key: String): Boolean {
        val value = getParam(key)
        // True for "1" or for "true" in any letter case. A missing key gives false, because
        // parseBoolean(null) is false.
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }
	/**
	 * The deferred task runs on whichever thread delivers the success.
	 */
	override fun onSuccess(result: Any?) { (target as DeferredTask).run() }

	override fun accept(client: Any?, completion: Any?) {
		// Kind 26 sends telemetry data and completes the task with null as soon as transact
		// returns. Any other kind sends an ApiRequest and leaves completion to the ResultCallback
		// it writes into the parcel.
		when (kind) {
			26 -> {
				val gmsClient = client as TelemetryClient
				val source = completion as TaskCompletionSource<Void?>
				val service = gmsClient.getService() as TelemetryService
				val data = target as TelemetryData
				val parcel: Parcel = service.obtainParcel()
				zac.zac(parcel, data)
				service.transact(1, parcel)
				source.setResult(null)
			}
			else -> {
				val gmsClient = client as ApiClient
				val source = completion as TaskCompletionSource<*>
				val callback = ResultCallback(source, 0)
				val service = gmsClient.getService() as ApiService
				val request = target as ApiRequest
				val parcel: Parcel = service.obtainParcel()
				// The callback is written into the parcel before the request, and both go out in
				// one transact.
				zac.zad(parcel, callback)
				zac.zac(parcel, request)
				service.transact(1, parcel)
			}
		}
	}

	override fun then(task: Task<Any?>): Any? {
		val call = target as RecaptchaCall
		// A failed token fetch does not fail the continuation. The call goes ahead with the fixed
		// "NO_RECAPTCHA" token after the error is logged.
		if (!task.isSuccessful) {
			val exception = task.exception
			// A failed task must carry an exception; if it does not, checkNotNull throws here.
			Preconditions.checkNotNull(exception)
			Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception?.message + "\n\n Failing open with a fake token.")
			return call.withToken("NO_RECAPTCHA")
		}
		return call.withToken(task.result as String?)
	}

	override fun dispatch(o: Any?, reply: TaggedHandler) {
        val channel: AccessibilityChannel = target as AccessibilityChannel
        // With no handler attached, the message is not read at all, but a reply is still sent.
        if (channel.handler == null) {
            reply.reply(null)
            return
        }
        val message: HashMap<*, *> = o as HashMap<*, *>
        // "type" must be present and a String, and "data" must be a map, or the casts throw before
        // any reply.
        val type: String = message.get("type") as String
        val args: HashMap<*, *> = message.get("data") as HashMap<*, *>
        when (type) {
            "tooltip" -> {
                val tooltip: String? = args.get("message") as String?
                if (tooltip != null) {
                    val bridge: AccessibilityBridge = (channel.handler as BridgeHolder).bridge
                    // Tooltips are sent as a window-state-changed event only below API level 28.
                    // On newer levels the message is ignored and only the reply goes out.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        val event: AccessibilityEvent = bridge.obtainAccessibilityEvent(0, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
                        event.getText().add(tooltip)
                        bridge.sendAccessibilityEvent(event)
                    }
                }
            }
            "announce" -> {
                val announcement: String? = args.get("message") as String?
                if (announcement != null) {
                    val holder = channel.handler as BridgeHolder
                    // From API level 36 a warning is logged, but the announcement is still made.
                    if (Build.VERSION.SDK_INT >= 36) {
                        Log.w("AccessibilityBridge", "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)")
                    }
                    holder.bridge.rootView.announceForAccessibility(announcement)
                }
            }
            "tap" -> {
                // For tap, focus and longPress the node id is read from the top level of the
                // message, not from "data". A missing id means nothing is performed.
                val nodeId: Int? = message.get("nodeId") as Int?
                if (nodeId != null) (channel.handler as BridgeHolder).bridge.performAction(nodeId, 1)
            }
            "focus" -> {
                val nodeId: Int? = message.get("nodeId") as Int?
                if (nodeId != null) (channel.handler as BridgeHolder).bridge.performAction(nodeId, 8)
            }
            "longPress" -> {
                val nodeId: Int? = message.get("nodeId") as Int?
                if (nodeId != null) (channel.handler as BridgeHolder).bridge.performAction(nodeId, 2)
            }
        }
        // Every message that gets past the casts is answered with null, whether its type was
        // handled or not.
        reply.reply(null)
    }

	// Tries every optional feature from index on, first with it and then without it, and returns the first supported set.
	fun resolveFeatureGroup(state: CameraStateHolder, optionalFeatures: ArrayList<CameraFeature>, index: Int, selected: List<CameraFeature>): FeatureGroupResolution {
        // Reached once every optional feature has been either chosen or skipped. The state's
        // required features come first, followed by the chosen ones.
        if (index >= optionalFeatures.size) {
            val features = state.features + selected

            Logger.debug("DefaultFeatureGroupResolver", "getFeatureListResolvedByPriority: features = $features, useCases = ${state.useCases}")

            val cameraInfo = this.target as CameraInfoInternal
            val combination = FeatureCombination(features)
            // Each feature is checked alone before the combination. The first one that fails ends
            // the check without trying the combined support query.
            for (rule in features) {
                if (!rule.isSupported(state, cameraInfo)) {
                    Logger.debug("CameraInfoInternal", "$rule is not supported.")
                    return UnsupportedFeatureGroup.instance
                }
            }
            try {
                // This combined check can fail even when every single feature passed. Both
                // exception types it throws are treated as unsupported.
                FeatureCombinationCheck.requireSupported(cameraInfo, state, combination)
            } catch (err: IllegalArgumentException) {
                Logger.error("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", err)
                return UnsupportedFeatureGroup.instance
            } catch (err: CameraInfoException) {
                Logger.error("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", err)
                return UnsupportedFeatureGroup.instance
            }
            return ResolvedFeatureGroup(FeatureCombination(features))
        } else {
            val currentFeature = optionalFeatures[index]
            // Keeping a feature is tried before dropping it, so earlier features win. For example,
            // with optional [A, B] where {A, B} fails and {A} works, the tries go {A, B} then {A},
            // and {A} is returned. If even the set with no optional features fails, the
            // unsupported result from that last try is returned.
            return when (val withFeature = resolveFeatureGroup(state, optionalFeatures, index + 1, selected + currentFeature)) {
                is ResolvedFeatureGroup -> withFeature
                else -> resolveFeatureGroup(state, optionalFeatures, index + 1, selected)
            }
        }
    }
}
