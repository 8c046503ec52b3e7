/*
 * Runs a unary call as a future. The call is started with a listener that completes the future,
 * the single request is sent, and then the call is half-closed. getResult waits for the outcome.
 */
package stub;

import java.util.concurrent.CompletionException;

import rpc.ClientCall;

public final class ClientCalls {
    public static final Object callTypeKey = "stub-type";

    public static CallFuture startUnaryCall(ClientCall call, Object request) {
        CallFuture future = new CallFuture();
        // The listener is attached before sending, so a close that arrives early still completes
        // the future.
        call.start((response, error) -> {
            if (error == null) {
                future.complete(response);
            } else {
                future.completeExceptionally(error);
            }
        });
        call.sendMessage(request);
        call.halfClose();
        return future;
    }

    public static Object getResult(CallFuture future) {
        try {
            return future.join();
        } catch (CompletionException e) {
            // Unwraps join's CompletionException; the cast holds because the listener only ever
            // fails the future with a RuntimeException.
            throw (RuntimeException) e.getCause();
        }
    }

    /**
     * Cancels the call with t as its cause and then rethrows t, so it never returns normally.
     */
    public static RuntimeException cancelThrow(ClientCall call, Throwable t) {
        call.cancel(null, t);
        if (t instanceof Error) {
            throw (Error) t;
        }
        throw (RuntimeException) t;
    }
}
