package internal;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.w_2;

import java.util.HashMap;
import java.util.Map;

/** The counters of every rate limiter, by limiter key. */
public class RateLimitState extends GeneratedMessageLite {
    private HashMap<String, Counter> limits = new HashMap<>();

    public Map<String, Counter> getLimits() {
        return limits;
    }

    public static w_2 newBuilder(RateLimitState prototype) {
        w_2 builder = new w_2(new RateLimitState());
        w_2.d(builder.b, prototype);
        return builder;
    }

    public static Map<String, Counter> getMutableLimits(RateLimitState state) {
        return state.limits;
    }
}
