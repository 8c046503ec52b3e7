package stub;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import rpc.ClientCall;

public final class ClientCalls {
    public static final Logger logger = Logger.getLogger(ClientCalls.class.getName());
    public static final Object callTypeKey = "internal-stub-type";

    private ClientCalls() {
    }

    /** Starts the call and sends the request; the listener completes the future with the answer or the error. */
    public static CallFuture startUnaryCall(ClientCall call, Object request) {
        CallFuture future = new CallFuture();
        call.start(new ClientCall.Listener() {
            private Object value;

            @Override
            public void onMessage(Object message) {
                value = message;
            }

            @Override
            public void onClose(RuntimeException error) {
                if (error != null) {
                    future.completeExceptionally(error);
                } else if (value == null) {
                    future.completeExceptionally(new IllegalStateException("No value received for unary call"));
                } else {
                    future.complete(value);
                }
            }
        });
        try {
            call.sendMessage(request);
            call.halfClose();
        } catch (RuntimeException | Error e) {
            throw cancelThrow(call, e);
        }
        return future;
    }

    public static Object getResult(CallFuture future) {
        try {
            return future.get();
        } catch (InterruptedException e) {
            throw new IllegalStateException("Interrupted while waiting for the call", e);
        } catch (ExecutionException e) {
            throw e.getCause() instanceof RuntimeException error ? error : new RuntimeException(e.getCause());
        }
    }

    /** Cancels the call and throws t. */
    public static RuntimeException cancelThrow(ClientCall call, Throwable t) {
        try {
            call.cancel(null, t);
        } catch (RuntimeException | Error e) {
            logger.log(Level.SEVERE, "RuntimeException encountered while closing call", e);
        }
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        throw new AssertionError(t);
    }
}
