/*
 * A CompletableFuture of Object that ClientCalls completes with a unary call's outcome.
 */
package stub;

public final class CallFuture extends java.util.concurrent.CompletableFuture<Object> {
}
