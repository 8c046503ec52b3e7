package operators;

import reactive.Maybe;
import support.Consumer;

/** Hands the value to onSuccess or the error to onError, then passes the outcome on. */
public final class PeekMaybe extends Maybe {
    private final Maybe source;
    private final Consumer onSuccess;
    private final Consumer onError;

    public PeekMaybe(Maybe source, Consumer onSuccess, Consumer onError) {
        this.source = source;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public Object blockingGet() throws Exception {
        Object value;
        try {
            value = source.blockingGet();
        } catch (Exception e) {
            onError.accept(e);
            throw e;
        }
        if (value != null) {
            onSuccess.accept(value);
        }
        return value;
    }
}
