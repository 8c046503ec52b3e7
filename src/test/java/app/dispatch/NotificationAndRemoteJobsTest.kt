/*
 * Robolectric tests for TaggedDispatcher over notification data bundles, an analytics connector
 * and remote-call and reCAPTCHA helpers. params() puts string pairs into a Bundle and wraps it,
 * and tests read typed values back. The notification tests cover reading values stored under the
 * long "gcm.notification." keys through the short "gcm.n." names, JSON-array parsing, localized
 * strings and rejection of bad values. The remote tests check that each call reaches a fake
 * service and completes the TaskCompletionSource passed with it.
 */
package app.dispatch

import analyticsconnector.AnalyticsConnector
import android.graphics.Color
import android.os.Bundle
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import recaptcha.RecaptchaCall
import remoteapi.ApiCaller
import remoteapi.ApiClient
import remoteapi.ApiRequest
import remoteapi.ApiService
import telemetry.TelemetryClient
import telemetry.TelemetryService

@RunWith(RobolectricTestRunner::class)
class NotificationAndRemoteJobsTest {
	private fun params(vararg pairs: Pair<String, String>): TaggedDispatcher {
		val bundle = Bundle()
		for ((key, value) in pairs) bundle.putString(key, value)
		// The one-argument constructor wraps notification data; a null bundle throws, as tested
		// below.
		return TaggedDispatcher(bundle)
	}

	@Test
	fun notificationParamsReadValuesWithTheLongKeyFallback() {
		val params = params("gcm.notification.title" to "Hi", "gcm.n.count" to "5", "gcm.n.event_time" to "99",
			"gcm.n.sticky" to "1", "gcm.n.vibrate_timings" to "[1,2,3]", "gcm.n.light_settings" to "[\"#ff0000\",4,5]",
			"google.c.a.e" to "1", "from" to "x")
		// The title is stored only under gcm.notification.title, so reading gcm.n.title shows the
		// lookup falls back to the long prefix.
		assertEquals("Hi", params.getParam("gcm.n.title"))
		assertEquals(5, params.getIntParam("gcm.n.count"))
		assertEquals(99L, params.getEventTime())
		assertTrue(params.getBooleanParam("gcm.n.sticky"))
		// JSON arrays are parsed into numbers: [1,2,3] into longs for vibration.
		assertArrayEquals(longArrayOf(1, 2, 3), params.getVibrateTimings())
		// In the light settings, the "#ff0000" string becomes Color.RED and the two numbers follow
		// it.
		assertArrayEquals(intArrayOf(Color.RED, 4, 5), params.getLightSettings())
		// Of the eight keys, only google.c.a.e and from are kept; every gcm key is dropped.
		assertEquals(setOf("google.c.a.e", "from"), params.filterBundle().keySet())
		assertEquals("title", TaggedDispatcher.stripNotificationPrefix("gcm.n.title"))
		// The flag is found under the long-prefix key.
		assertTrue(TaggedDispatcher.hasNotificationFlag(Bundle().apply { putString("gcm.notification.e", "1") }))
	}

	@Test
	fun notificationParamsSkipInvalidValues() {
		// A non-numeric count, an unterminated array and these light settings are each expected to
		// give null.
		val params = params("gcm.n.count" to "x", "gcm.n.vibrate_timings" to "[1", "gcm.n.light_settings" to "[\"#000000\",1,2]")
		assertNull(params.getIntParam("gcm.n.count"))
		assertNull(params.getVibrateTimings())
		assertNull(params.getLightSettings())
		// A missing key reads as false, not as an error.
		assertFalse(params.getBooleanParam("gcm.n.missing"))
		val thrown = runCatching { TaggedDispatcher(null as Bundle?) }.exceptionOrNull()
		// A null bundle fails at once with a NullPointerException whose message names it "data".
		assertEquals("data", (thrown as NullPointerException).message)
	}

	@Test
	fun localizedStringsComeFromTheLocKeyResource() {
		val resources = RuntimeEnvironment.getApplication().resources
		val params = params("gcm.n.body_loc_key" to "ok", "gcm.n.title_loc_key" to "no_such_string_here", "gcm.n.body_loc_args" to "[\"a\"]")
		// The loc key names a string resource in the given package, so "ok" resolves to the
		// platform's ok string.
		assertEquals(resources.getString(android.R.string.ok), params.getLocalizedString(resources, "android", "gcm.n.body"))
		// A loc key with no matching resource gives null rather than throwing.
		assertNull(params.getLocalizedString(resources, "android", "gcm.n.title"))
		// The loc args JSON array is parsed into strings.
		assertEquals(listOf("a"), params.getLocArgs("gcm.n.body")!!.toList())
	}

	@Test
	fun logEventGoesToAnalyticsAsAnAppEvent() {
		val connector = AnalyticsConnector()
		val bundle = Bundle()
		TaggedDispatcher(connector, 0).logEvent(bundle)
		// Exactly one event is recorded: origin "clx", name "_ae" and the same bundle instance.
		assertEquals(listOf("clx", "_ae", bundle), connector.events.single().toList())
	}

	@Test
	fun remoteCallsReachTheServicesAndCompleteTheSource() {
		val telemetry = TelemetryService()
		val sent = TaskCompletionSource<Void?>()
		// Tag 26 over the telemetry data sends it to the client's service and completes the
		// source.
		TaggedDispatcher(TelemetryData(7, null), 26).accept(TelemetryClient(telemetry), sent)
		assertEquals(7, telemetry.received.single().zaa())
		assertTrue(sent.task.isSuccessful)

		val service = ApiService()
		service.methods["upper"] = { it!!.uppercase() }
		val caller = object : ApiCaller {}
		val answered = TaskCompletionSource<Any?>()
		// The request names a method the fake service has, so the source completes with its
		// result.
		TaggedDispatcher(caller, ApiRequest("upper", "abc")).accept(ApiClient(service), answered)
		assertEquals("ABC", answered.task.result)
		val refused = TaskCompletionSource<Any?>()
		// "lower" is not registered, so the source must fail instead of completing.
		TaggedDispatcher(caller, ApiRequest("lower", "abc")).accept(ApiClient(service), refused)
		assertFalse(refused.task.isSuccessful)
	}

	@Test
	fun recaptchaTokenOrFailOpenToken() {
		val call = TaggedDispatcher(RecaptchaCall("login"), 0)
		// A successful task's result becomes the call's token.
		assertEquals("tok", (call.then(Tasks.forResult<Any?>("tok")) as RecaptchaCall).token)
		// A failed task does not propagate; the call gets the "NO_RECAPTCHA" token.
		assertEquals("NO_RECAPTCHA", (call.then(Tasks.forException(RuntimeException("down"))) as RecaptchaCall).token)
	}
}
