package stub;

import java.util.concurrent.CompletableFuture;

/** The result of a unary call, completed by the call's listener. */
public final class CallFuture extends CompletableFuture<Object> {
}
