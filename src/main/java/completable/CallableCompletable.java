package completable;

import java.util.concurrent.Callable;

import functions.Action;

/** Completes when its callable returns. Kind 2 is the only kind used. */
public final class CallableCompletable {
    private final Callable<?> callable;

    public CallableCompletable(Callable<?> callable, int kind) {
        this.callable = callable;
    }

    /** Runs this completable, then the action once it completed. */
    public CallableCompletable andThen(Action action) {
        return new CallableCompletable(() -> {
            run();
            action.run();
            return null;
        }, 2);
    }

    public void run() throws Exception {
        callable.call();
    }
}
