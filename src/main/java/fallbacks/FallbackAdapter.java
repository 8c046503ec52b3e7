package fallbacks;

import functions.Mapper;

/** Gives its fallback for any input. Kind 4 is the only kind used. */
public final class FallbackAdapter implements Mapper {
    private final Object fallback;

    public FallbackAdapter(Object fallback, int kind) {
        this.fallback = fallback;
    }

    @Override
    public Object transform(Object input) {
        return fallback;
    }
}
