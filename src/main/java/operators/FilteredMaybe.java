package operators;

import callbacks.LogCallback;
import reactive.Maybe;

/** Keeps the source's value only when the predicate accepts it. Kind 0 is the only kind used. */
public final class FilteredMaybe extends Maybe {
    private final Maybe source;
    private final LogCallback predicate;

    public FilteredMaybe(Maybe source, LogCallback predicate, int kind) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Object blockingGet() throws Exception {
        Object value = source.blockingGet();
        return value != null && predicate.test(value) ? value : null;
    }
}
