/*
 * Keeps one counter per key in a HashMap; getLimits and getMutableLimits both return that same map
 * rather than a copy, so writes through either change this message.
 */
package internal;

import com.google.protobuf.GeneratedMessageLite;

import java.util.HashMap;
import java.util.Map;

/** The counters of every rate limiter, by limiter key. */
public class RateLimitState extends GeneratedMessageLite {
    private HashMap<String, Counter> limits = new HashMap<>();

    public Map<String, Counter> getLimits() {
        return limits;
    }

    /**
     * Builds on a new empty RateLimitState rather than on the prototype itself, then hands the
     * prototype to mergeFromInstance for its contents.
     */
    public static GeneratedMessageLite.Builder newBuilder(RateLimitState prototype) {
        GeneratedMessageLite.Builder builder = new GeneratedMessageLite.Builder(new RateLimitState());
        GeneratedMessageLite.Builder.mergeFromInstance(builder.instance, prototype);
        return builder;
    }

    public static Map<String, Counter> getMutableLimits(RateLimitState state) {
        return state.limits;
    }
}
