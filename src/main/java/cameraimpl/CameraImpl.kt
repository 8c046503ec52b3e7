/*
 * Camera info, presence tracking and image-reader contracts. CameraInfoInternal answers feature
 * questions from the sets of features that the camera can run together. CameraPresenceProvider
 * keeps the current cameras, a set of ids, and lists of listeners and observers, and notifyChanges
 * hands each change to every registered observer.
 */
package cameraimpl

import android.view.Surface
import camera.CameraIdentifier
import camera.ImageProxy
import camerafactory.CameraFactory
import camerafeature.CameraFeature
import featurecombo.FeatureCombination
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// A camera's info: the sets of features it can run together.
class CameraInfoInternal(val supportedFeatureCombinations: Set<Set<CameraFeature>>) {
	/**
	 * A combination is supported when one single supported set holds all of its features. With
	 * sets {A,B} and {C}, {A,B} passes, but {A,C} fails because no one set holds both.
	 */
	fun isFeatureCombinationSupported(combination: FeatureCombination) = supportedFeatureCombinations.any { it.containsAll(combination.features) }
}

fun interface CameraPresenceListener {
	fun onCamerasUpdated(ids: List<String>)
}

fun interface Refresher {
	fun refresh()
}

// Keeps the cameras present now, the modules that follow them, and who is told of changes.
class CameraPresenceProvider(var cameraFactory: CameraFactory?, var refresher: Refresher?, var cameraRepository: CameraPresenceListener?) {
	var currentCameras: List<CameraIdentifier> = emptyList()
	val active = AtomicBoolean(true)
	/**
	 * Copy-on-write lists let listeners be added while a notification loop iterates; the loop sees
	 * the list as it was when the loop began.
	 */
	val dependentListeners = CopyOnWriteArrayList<CameraPresenceListener>()
	val observers = CopyOnWriteArrayList<(added: Set<CameraIdentifier>, removed: Set<CameraIdentifier>) -> Unit>()
	/**
	 * An insertion-ordered set: adding an id twice keeps one entry, and removing an absent id does
	 * nothing.
	 */
	val cameraIds = LinkedHashSet<String>()

	fun addCamera(id: String) { cameraIds.add(id) }
	fun removeCamera(id: String) { cameraIds.remove(id) }
	fun notifyChanges(added: Set<CameraIdentifier>, removed: Set<CameraIdentifier>) { for (observer in observers) observer(added, removed) }
}

interface ImageReaderProxy {
	fun acquireLatestImage(): ImageProxy?
	fun acquireNextImage(): ImageProxy?
	fun getMaxImages(): Int
	fun getHeight(): Int
	fun getWidth(): Int
	fun getImageFormat(): Int
	fun getSurface(): Surface
	fun close()
	fun clearOnImageAvailableListener()
	fun setOnImageAvailableListener(listener: OnImageAvailableListener, executor: Executor)
}

interface Observer {
	fun onNewData(o: Any?)
	fun onError(t: Throwable)
}

fun interface OnImageAvailableListener {
	fun onImageAvailable(reader: ImageReaderProxy)
}

class TagBundle(val tags: Map<String, Any?>) {
	companion object {
		val emptyBundle = TagBundle(emptyMap())
	}
}
