package internal;

import operators.EmptyMaybe;
import reactive.Maybe;

public final class RateLimiterClient {
    /** The latest known limits, empty until some are cached. */
    public Maybe cachedLimits = EmptyMaybe.INSTANCE;
}
