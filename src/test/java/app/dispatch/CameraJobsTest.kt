/*
 * Robolectric tests for TaggedDispatcher wrapped around camera types: an image-reader proxy, a
 * camera-presence provider fed new camera lists, and feature-group resolution. presence() builds
 * the provider over a fake factory and hooks counters and lists into its refresh, update and
 * observer callbacks, which the tests compare. Rollback tests check that a throwing listener
 * leaves the provider's earlier state in place.
 */
package app.dispatch

import android.graphics.PixelFormat
import android.media.ImageReader
import camera.*
import camerafactory.CameraFactory
import camerafeature.CameraFeature
import cameraimpl.*
import featuregroup.*
import imagereader.WrappedImageReader
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CameraJobsTest {
	// Device camera factory: reports the ids it is told of.
	class Device(val fails: Boolean) : CameraFactory {
		var ids = setOf<String>()
		/**
		 * With fails set, check throws before the ids are stored, so the factory keeps its old
		 * set.
		 */
		override fun onCameraIdsUpdated(ids: List<String>) { check(!fails); this.ids = ids.toSet() }
		override fun getAvailableCameraIds() = ids
	}

	/**
	 * One identifier per id, each holding a single-element list and null.
	 */
	fun cams(vararg ids: String) = ids.map { CameraIdentifier(listOf(it), null) }
	val updates = ArrayList<Any>(); val changes = ArrayList<Any>()
	var refreshes = 0
	lateinit var p: CameraPresenceProvider
	/**
	 * The refresh lambda counts refreshes, the update lambda records each id list, and the
	 * observer records (added, removed) pairs. The provider is also kept in p so tests can read
	 * its state.
	 */
	fun presence(fails: Boolean) = TaggedDispatcher(CameraPresenceProvider(Device(fails), { refreshes++ }, { updates.add(it) }).also { p = it; it.observers.add { a, r -> changes.add(a to r) } }, 1)

	@Test fun imageReaderProxy() {
		val d = TaggedDispatcher(WrappedImageReader(ImageReader.newInstance(64, 48, PixelFormat.RGBA_8888, 2)), 1)
		var got: Any? = 0
		// The listener runs inline, so idling the main looper is enough to deliver the callback.
		d.setOnImageAvailableListener({ got = it }, Runnable::run)
		// Drawing and posting one canvas frame queues an image on the reader; the callback must
		// then receive the dispatcher itself, not the raw reader.
		d.getSurface().run { unlockCanvasAndPost(lockCanvas(null)) }
		ShadowLooper.idleMainLooper()
		assertSame(d, got)
		val image = d.acquireLatestImage() as SettableImageProxy
		assertEquals("64 48 1", "${image.getWidth()} ${image.getHeight()} ${image.getImageInfo().getTimestamp()}")
	}

	@Test fun newDataUpdatesCameras() {
		// Going from "0","1" to "1","2" must leave the latest list as current, record both id
		// lists in order, and report "2" added and "0" removed as the second change.
		presence(false).run { onNewData(cams("0", "1")); onNewData(cams("1", "2")) }
		assertEquals(listOf(cams("1", "2"), setOf("1", "2")), listOf(p.currentCameras, p.cameraIds))
		assertEquals(listOf(listOf("0", "1"), listOf("1", "2")), updates)
		assertEquals(cams("2").toSet() to cams("0").toSet(), changes[1])
	}

	@Test fun failingListenerRollsBack() {
		// A dependent listener that throws during the second update must leave "0" as the cameras,
		// the ids and the last update, with only the first change recorded.
		presence(false).run { onNewData(cams("0")); p.dependentListeners.add { error("") }; onNewData(cams("1")) }
		assertEquals(listOf(cams("0"), setOf("0"), listOf("0"), 1), listOf(p.currentCameras, p.cameraIds, updates.last(), changes.size))
		// An observer that throws must roll back the same way.
		presence(false).run { onNewData(cams("0")); p.observers.add { _, _ -> error("") }; onNewData(cams("1")) }
		assertEquals(cams("0"), p.currentCameras)
	}

	@Test fun failingFactoryOrErrorRefreshes() {
		// With a failing factory, onNewData causes one refresh and keeps no cameras; onError
		// causes a second refresh.
		presence(true).run { onNewData(cams("0")); assertEquals(listOf(1, 0), listOf(refreshes, p.currentCameras.size)); onError(Exception()) }
		assertEquals(2, refreshes)
	}

	@Test fun resolveFeatureGroup() {
		val (hdr, fps, stab, raw) = "hdr fps stab raw".split(" ").map(::CameraFeature)
		// Supported combinations are {hdr, stab} and {fps}.
		val d = TaggedDispatcher(CameraInfoInternal(setOf(setOf(hdr, stab), setOf(fps))), 1)
		// hdr sits in the holder and fps and stab in the list. Only {hdr, stab} contains hdr, so
		// the result keeps stab and leaves fps out.
		val r = d.resolveFeatureGroup(CameraStateHolder(setOf(hdr), listOf()), arrayListOf(fps, stab), 0, listOf()) as ResolvedFeatureGroup
		assertEquals(setOf(hdr, stab), r.combination.features)
		// raw is in no supported combination, so the shared unsupported instance comes back.
		assertSame(UnsupportedFeatureGroup.instance, d.resolveFeatureGroup(CameraStateHolder(setOf(raw), listOf()), arrayListOf(fps), 0, listOf()))
	}
}
