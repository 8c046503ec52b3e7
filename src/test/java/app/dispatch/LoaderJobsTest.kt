/*
 * Robolectric tests for TaggedDispatcher wrapped around loader, future, fragment-result, flow and
 * task types. The loader test registers a content-resolver factory in a model-loader registry and
 * reads an asset, a system drawable and a file through it, comparing the bytes with direct reads.
 * The other tests check that callbacks reach the wrapped objects in order: a launched fragment
 * gets its activity result, a flow's values are forwarded, queued fragment actions are drained,
 * and a deferred task runs on success.
 */
package app.dispatch

import activityresult.ActivityResult
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import flow.*
import fragment.*
import function.MappingFunction
import java.io.*
import kotlinx.coroutines.runBlocking
import model.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import tasks.DeferredTask

@RunWith(RobolectricTestRunner::class)
class LoaderJobsTest {
	private val ctx = RuntimeEnvironment.getApplication()
	/**
	 * Builds a fetcher for the model and reads its whole stream into bytes.
	 */
	private fun read(l: ModelLoader, m: Any) = (l.buildFetcher(m).loadData() as InputStream).readBytes()

	@Test fun loadersOpenTheirModels() {
		val reg = MultiModelLoaderFactory()
		// The content-resolver dispatcher acts as the Uri to InputStream factory in the registry,
		// and the later file read goes through it directly.
		val uris = TaggedDispatcher(ctx.contentResolver, 0)
		reg.append(Uri::class.java, InputStream::class.java, uris)
		val a = "images/clock_font.png"
		assertArrayEquals(ctx.assets.open(a).readBytes(), read(TaggedDispatcher(ctx.assets, 3).build(reg), Uri.parse("file:///android_asset/$a")))
		val id = android.R.drawable.star_on
		shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = "android" })
		assertArrayEquals(ctx.resources.openRawResource(id).readBytes(), read(TaggedDispatcher(ctx.resources, 5).build(reg), id))
		val f = File(ctx.filesDir, "u").apply { writeText("u") }
		assertEquals("u", String(read(uris.build(reg), Uri.fromFile(f))))
	}

	@Test fun applyMapsIntoDoneFuture() {
		// The mapped value comes back in a future that is already complete, so get returns at
		// once.
		assertEquals("x!", TaggedDispatcher(MappingFunction { "$it!" }, 0).apply("x").get())
	}

	@Test fun resultGoesToLauncher() {
		val got = ArrayList<Any?>()
		val fm = FragmentManager()
		// Only "f" is active; "gone" is launched but has no fragment in the store.
		fm.fragmentStore.active["f"] = Fragment { r, c, d -> got.addAll(listOf(r, c, d)) }
		fm.launchedFragments += listOf(LaunchedFragmentInfo("f", 7), LaunchedFragmentInfo("gone", 8))
		val data = Intent()
		val cb = TaggedDispatcher(fm, 0)
		// Each result uses the first launched entry, so this one reaches f with request code 7,
		// result -1 and the same intent.
		cb.onActivityResult(ActivityResult(-1, data))
		assertEquals(listOf(7, -1, data), got)
		cb.onActivityResult(ActivityResult(0, null)) // unknown fragment
		cb.onActivityResult(ActivityResult(0, null)) // none launched
		// The last two results reach no fragment, so got keeps its three items.
		assertEquals(3, got.size)
	}

	@Test fun collectForwardsEachValue() {
		val got = ArrayList<Any?>()
		// Emits 1 then 2; collect must forward both in order.
		val src = object : Flow { override suspend fun collect(collector: FlowCollector) { collector.emit(1); collector.emit(2) } }
		runBlocking { TaggedDispatcher(src, 0).collect(object : FlowCollector { override suspend fun emit(value: Any?) { got += value } }) }
		assertEquals(listOf(1, 2), got)
	}

	@Test fun flushQueueRunsActions() {
		val fm = FragmentManager()
		val ran = ArrayList<Int>()
		// The first action queues a second one while running; flushQueue must drain both.
		fm.pendingActions += Runnable { ran += 1; fm.pendingActions += Runnable { ran += 2 } }
		TaggedDispatcher(FragmentHostHolder(fm), 0).flushQueue()
		assertEquals(listOf(1, 2), ran)
	}

	@Test fun onSuccessRunsDeferredTask() {
		var ran = false
		// The null success value is ignored and the wrapped task runs.
		TaggedDispatcher(DeferredTask { ran = true }, 0).onSuccess(null)
		assertTrue(ran)
	}
}
