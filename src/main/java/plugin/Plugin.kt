/*
 * Routes binary channel messages to method-call handlers. MethodChannel registers a MessageHandler
 * under its name; each incoming ByteBuffer is decoded into a MethodCall, and the handler gets a
 * ChannelResult to reply through. Passing null clears the registration. StandardMethodCodec writes
 * each value as a one-byte type tag followed by its payload, recursing into lists and maps, and
 * read reverses this from the buffer's current position.
 */
package plugin

import handlers.TaggedHandler
import systemchannels.ChannelResult
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer

interface BinaryMessenger {
	fun setMessageHandler(channel: String, handler: MessageHandler?)
}

interface MessageHandler {
	fun dispatch(o: Any?, reply: TaggedHandler)
}

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)

fun interface MethodCallHandler {
	fun onMethodCall(call: MethodCall, result: MethodResult)
}

interface MethodResult {
	fun success(o: Any?)
	fun error(code: String?, message: String?, details: Any?)
	fun notImplemented()
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String, private val codec: StandardMethodCodec, taskQueue: Any?) {
	fun setMethodCallHandler(handler: MethodCallHandler?) {
		messenger.setMessageHandler(name, handler?.let { h -> object : MessageHandler {
			// Every message on this channel must be a ByteBuffer, because anything else fails the
			// cast with ClassCastException.
			override fun dispatch(o: Any?, reply: TaggedHandler) = h.onMethodCall(codec.decodeMethodCall(o as ByteBuffer), ChannelResult(codec, reply))
		} })
	}
}

// Calls are [method, arguments]; replies [result], or [code, message, details] on error, null if not implemented.
class StandardMethodCodec private constructor() {
	companion object { @JvmField val INSTANCE = StandardMethodCodec() }

	fun encodeMethodCall(call: MethodCall) = encode(listOf(call.method, call.arguments))
	/**
	 * The decoded list needs at least two entries, with a String first; a shorter list throws
	 * IndexOutOfBoundsException.
	 */
	fun decodeMethodCall(b: ByteBuffer) = (read(b) as List<*>).let { MethodCall(it[0] as String, it[1]) }
	fun encodeSuccessEnvelope(result: Any?) = encode(listOf(result))
	fun encodeErrorEnvelope(code: String?, message: String?, details: Any?) = encode(listOf(code, message, details))
	/**
	 * A null buffer gives null, which is the not-implemented reply; a success envelope decodes to
	 * a one-element list and an error envelope to a three-element list.
	 */
	fun decodeEnvelope(b: ByteBuffer?) = b?.let { read(it) as List<*> }

	private fun encode(o: Any?): ByteBuffer {
		val bytes = ByteArrayOutputStream()
		write(DataOutputStream(bytes), o)
		return ByteBuffer.wrap(bytes.toByteArray())
	}

	/**
	 * Numbers are written in DataOutputStream's big-endian order, which matches the default order
	 * of the ByteBuffer that read uses: Int 5 becomes 3,0,0,0,5. A String nests a full ByteArray
	 * entry, so "hi" becomes 6,7,0,0,0,2 followed by its two bytes.
	 */
	private fun write(out: DataOutputStream, o: Any?) {
		when (o) {
			// The true and false branches match only real Booleans, so null, true and false each
			// take a single byte with no payload.
			null -> out.write(0)
			true -> out.write(1)
			false -> out.write(2)
			is Int -> { out.write(3); out.writeInt(o) }
			is Long -> { out.write(4); out.writeLong(o) }
			is Double -> { out.write(5); out.writeDouble(o) }
			is String -> { out.write(6); write(out, o.toByteArray()) }
			is ByteArray -> { out.write(7); out.writeInt(o.size); out.write(o) }
			is List<*> -> { out.write(8); out.writeInt(o.size); o.forEach { write(out, it) } }
			is Map<*, *> -> { out.write(9); out.writeInt(o.size); o.forEach { (k, v) -> write(out, k); write(out, v) } }
			else -> throw IllegalArgumentException("Unsupported value: $o")
		}
	}

	/**
	 * The tags must match write's; an unknown tag throws, and a buffer that ends too soon throws
	 * BufferUnderflowException from get.
	 */
	private fun read(b: ByteBuffer): Any? = when (b.get().toInt()) {
		0 -> null
		1 -> true
		2 -> false
		3 -> b.getInt()
		4 -> b.getLong()
		5 -> b.getDouble()
		// Expects a tag-7 byte array right after tag 6, as write produces, and decodes the bytes
		// as UTF-8 through Kotlin's String constructor.
		6 -> String(read(b) as ByteArray)
		7 -> ByteArray(b.getInt()).also { b.get(it) }
		8 -> ArrayList<Any?>().apply { repeat(b.getInt()) { add(read(b)) } }
		// The key is read before the value because Kotlin evaluates arguments left to right; for a
		// repeated key, the last value wins.
		9 -> HashMap<Any?, Any?>().apply { repeat(b.getInt()) { put(read(b), read(b)) } }
		else -> throw IllegalArgumentException("Message corrupted")
	}
}
