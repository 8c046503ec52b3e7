/*
 * Completes its own result future; set and setException return false once the future is already
 * completed.
 */
package futures;

import concurrent.ResultFuture;

public final class Completer {
    public final ResultFuture future = new ResultFuture();

    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setException(Throwable error) {
        return future.setException(error);
    }
}
