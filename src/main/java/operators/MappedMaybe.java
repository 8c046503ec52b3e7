/*
 * Wraps a source Maybe and applies the mapper either to its value or to its error, depending on
 * kind.
 */
package operators;

import functions.Mapper;
import reactive.Maybe;

/** Kind 1 maps the value; kind 2 resumes an error with the Maybe the mapper gives. */
public final class MappedMaybe extends Maybe {
    private final Maybe source;
    private final Mapper mapper;
    private final int kind;

    public MappedMaybe(Maybe source, Mapper mapper, int kind) {
        this.source = source;
        this.mapper = mapper;
        this.kind = kind;
    }

    @Override
    public Object blockingGet() throws Exception {
        if (kind == 1) {
            Object value = source.blockingGet();
            // An empty source stays empty, so the mapper never sees null.
            return value == null ? null : mapper.transform(value);
        }
        // Every kind other than 1 takes this path, and a failure inside the fallback Maybe
        // propagates uncaught.
        try {
            return source.blockingGet();
        } catch (Exception e) {
            return ((Maybe) mapper.transform(e)).blockingGet();
        }
    }
}
