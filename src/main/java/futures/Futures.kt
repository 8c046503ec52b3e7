/*
 * Future contracts: an async function that returns a listenable future, callbacks for success and
 * rejection, and a factory for already-completed futures.
 */
package futures

import concurrent.ListenableFuture
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

interface AsyncFunction {
	fun apply(o: Any?): ListenableFuture
}

interface FutureCallback {
	fun onSuccess(o: Any?)
	fun onRejected(t: Throwable)
}

object Futures {
	// A future already done with [value].
	fun immediateFuture(value: Any?): ListenableFuture = object : ListenableFuture, Future<Any?> by CompletableFuture.completedFuture(value) {}
}
