// Stand-in for the engine's Dart executor: the Dart side, sending messages to the handler set for a channel and getting the reply.
package dart

import handlers.TaggedHandler
import plugin.BinaryMessenger
import plugin.MessageHandler
import java.nio.ByteBuffer

class DartExecutor : BinaryMessenger {
	private val handlers = HashMap<String, MessageHandler?>()

	override fun setMessageHandler(channel: String, handler: MessageHandler?) { handlers[channel] = handler }

	fun send(channel: String, message: ByteBuffer?, callback: (ByteBuffer?) -> Unit) {
		val handler = handlers[channel] ?: return callback(null)
		handler.dispatch(message, TaggedHandler { callback(it as ByteBuffer?) })
	}
}
