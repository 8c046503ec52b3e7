package handlers

import app.dispatch.TaggedDispatcher
import delegate.Delegate
import plugin.MethodCall
import plugin.MethodCallHandler
import plugin.MethodResult

// A channel's handler (calls go to its dispatcher's target), a channel's state from a delegate, or a message's reply.
class TaggedHandler : MethodCallHandler {
	private val source: Any?
	@JvmField var value: Any? = null

	constructor(dispatcher: TaggedDispatcher) { source = dispatcher }
	constructor(delegate: Delegate) { source = delegate }
	constructor(reply: (Any?) -> Unit) { source = reply }

	override fun onMethodCall(call: MethodCall, result: MethodResult) {
		val handler = (source as TaggedDispatcher).target as MethodCallHandler? ?: return result.notImplemented()
		handler.onMethodCall(call, result)
	}

	@Suppress("UNCHECKED_CAST")
	fun reply(x: Any?) = (source as (Any?) -> Unit)(x)
}
