/*
 * A single-assignment future guarded by its own lock. set and setException race to complete it,
 * and get blocks until one of them wins.
 */
package concurrent;

import java.util.concurrent.ExecutionException;

/** A future completed once, by a value or an error. */
public final class ResultFuture {
    private boolean done;
    private Object value;
    private Throwable error;

    public synchronized boolean set(Object value) {
        return complete(value, null);
    }

    public synchronized boolean setException(Throwable error) {
        return complete(null, error);
    }

    /**
     * Runs under the caller's lock, and only the first completion counts. For example, set(5)
     * followed by setException(e) returns false, and get still gives 5.
     */
    private boolean complete(Object value, Throwable error) {
        if (done) {
            return false;
        }
        this.value = value;
        this.error = error;
        done = true;
        notifyAll();
        return true;
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized Object get() throws InterruptedException, ExecutionException {
        // A loop rather than an if, because wait can return spuriously before completion.
        while (!done) {
            wait();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }
}
