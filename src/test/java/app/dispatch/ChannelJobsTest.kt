/*
 * Robolectric tests that attach TaggedDispatcher instances as handlers on a DartExecutor's
 * channels, send them encoded method calls and check the decoded replies. A shared echo handler
 * returns the method name and arguments, so a test can see what reached the handler. The
 * platform-view and sensitive-content tests build their own MethodChannel around a dispatcher over
 * a fake. The restoration and accessibility tests check replies and side effects that depend on
 * the order of calls.
 */
package app.dispatch

import accessibilitybridge.BridgeHolder
import accessibilitychannel.AccessibilityChannel
import android.view.View
import camera.PluginHolder
import dart.DartExecutor
import delegate.Delegate
import handlers.TaggedHandler
import io.flutter.view.AccessibilityBridge
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import plugin.*
import sensitivecontent.SensitiveContentHandler
import systemchannels.*

@RunWith(RobolectricTestRunner::class)
class ChannelJobsTest {
	private val dart = DartExecutor()
	private val codec = StandardMethodCodec.INSTANCE
	// Replies with [method, arguments], so tests can see exactly what reached the handler.
	private val echo = MethodCallHandler { c, r -> r.success(listOf(c.method, c.arguments)) }

	// The decoded reply, or ["none"]
	private fun call(to: String, method: String, args: Any? = null): List<*>? {
		// The sentinel stays only if send returns without running the callback; all other results
		// depend on send replying synchronously.
		var reply: List<*>? = listOf("none")
		dart.send(to, codec.encodeMethodCall(MethodCall(method, args))) { reply = codec.decodeEnvelope(it) }
		return reply
	}

	@Test fun keyboard() {
		// A dispatcher with no tag is expected to register on flutter/keyboard. The non-ASCII
		// argument must survive the encode and decode round trip, and the echo comes back wrapped
		// in a one-element list.
		TaggedDispatcher(dart).target = echo
		assertEquals(listOf(listOf("get", "é")), call("flutter/keyboard", "get", "é"))
	}

	@Test fun spellcheck() {
		TaggedDispatcher(dart, 20).target = echo
		// Created only for its channel registration; the test then expects a call on
		// flutter/mousecursor to decode to null.
		TaggedDispatcher(dart, 3)
		assertEquals(listOf(listOf("check", "a")), call("flutter/spellcheck", "check", "a"))
		assertNull(call("flutter/mousecursor", "a"))
	}

	@Test fun componentsKeptByKey() {
		// A set of entries becomes a map from each entry's key to its value.
		assertEquals(mapOf("a" to 1, "b" to 2), TaggedDispatcher(setOf(ComponentEntry("a", 1), ComponentEntry("b", 2))).target)
	}

	@Test fun platformViews() {
		// Fake views handler built as a dynamic proxy. createTextureView returns the first params
		// byte when viewType is null and -2 otherwise, resize answers with 3.0 by 2.0, and
		// clearFocus throws.
		val views = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlatformViewsHandler::class.java)) { _, m, a ->
			when (m.name) {
				"createTextureView" -> (a[0] as PlatformViewCreationRequest).run { if (viewType == null) params!!.get() + 0L else -2L }
				"resize" -> (a[1] as ResizeCallback).run(3.0, 2.0)
				"clearFocus" -> throw IllegalStateException()
				else -> null
			}
		}
		// Tag 17 over a handler whose value is the fake.
		MethodChannel(dart, "v", codec, null).setMethodCallHandler(TaggedDispatcher(TaggedHandler(object : Delegate {}).apply { value = views }, 17))
		val view = mapOf("id" to 7, "width" to 1.0, "height" to 2.0, "direction" to 0, "params" to byteArrayOf(9))
		// params is [9], so create replies 9, and with hybrid set the reply is null.
		assertEquals(listOf(9L), call("v", "create", view))
		assertEquals(listOf(null), call("v", "create", view + ("hybrid" to true)))
		assertEquals(listOf(mapOf("width" to 3.0, "height" to 2.0)), call("v", "resize", view))
		// The thrown exception becomes an error reply whose second element is "error".
		assertEquals("error", call("v", "clearFocus", 7)!![1])
		// With viewType set, the fake returns -2, and the test expects an AssertionError to escape
		// the call.
		assertThrows(AssertionError::class.java) { call("v", "create", view + ("viewType" to "x")) }
	}

	@Test fun restoration() {
		val r = "flutter/restoration"
		val restoration = RestorationChannel(dart, true)
		var got: List<*>? = null
		// This get is sent before any data exists. Its reply arrives only once setRestorationData
		// runs, so got ends up carrying 5.
		dart.send(r, codec.encodeMethodCall(MethodCall("get", null))) { got = codec.decodeEnvelope(it) }
		restoration.setRestorationData(byteArrayOf(5))
		call(r, "put", byteArrayOf(6))
		// The first reply carries 5 and the get after the put carries 6.
		assertEquals(listOf<Byte>(5, 6), listOf(got, call(r, "get")).map { ((it!![0] as Map<*, *>)["data"] as ByteArray)[0] })
	}

	@Test fun sensitiveContent() {
		var level = 5
		// Tag 19 over a handler whose level starts at 5.
		MethodChannel(dart, "s", codec, null).setMethodCallHandler(TaggedDispatcher(PluginHolder(object : SensitiveContentHandler {
			override fun getContentSensitivity() = level
			override fun setContentSensitivity(code: Int) { level = code }
		}), 19))
		fun s(m: String, a: Any? = null) = call("s", "SensitiveContent.$m", a)
		// The reply is 3 while the handler holds 5, so the dispatcher converts the value before
		// replying.
		assertEquals(listOf(3), s("getContentSensitivity"))
		assertEquals(listOf(null), s("setContentSensitivity", 2))
		assertEquals(2, level)
		assertEquals(listOf(true), s("isSupported"))
		// A value of 7 is refused with an error reply.
		assertEquals("error", s("setContentSensitivity", 7)!![1])
	}

	@Test fun accessibility() {
		val bridge = AccessibilityBridge(View(RuntimeEnvironment.getApplication()))
		val channel = AccessibilityChannel()
		var replies = 0
		for (type in listOf("tap", "tap", "focus", "longPress")) {
			// The first dispatch runs before any handler is set, so the bridge performs nothing
			// for it; each of the four dispatches still replies once.
			TaggedDispatcher(channel, 0).dispatch(hashMapOf("type" to type, "nodeId" to 4, "data" to HashMap<Any, Any>()), TaggedHandler { replies++ })
			channel.handler = BridgeHolder(bridge)
		}
		// The later tap, focus and longPress produce these three actions on node 4.
		assertEquals(listOf(listOf(4, 1), listOf(4, 8), listOf(4, 2)), bridge.performed)
		assertEquals(4, replies)
	}
}
