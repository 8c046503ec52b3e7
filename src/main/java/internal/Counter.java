/*
 * A counter message whose fields are written through static setters that act on a given instance.
 */
package internal;

import com.google.protobuf.GeneratedMessageLite;

/** A rate limiter's count, with the time its window started. */
public class Counter extends GeneratedMessageLite {
    private long count;
    private long startTimeEpoch;

    public long getCount() {
        return count;
    }

    public static GeneratedMessageLite.Builder newBuilder(Counter prototype) {
        GeneratedMessageLite.Builder builder = new GeneratedMessageLite.Builder(new Counter());
        // Copies the prototype's fields into the fresh instance, so the builder starts from the
        // prototype's values rather than from zeros.
        GeneratedMessageLite.Builder.mergeFromInstance(builder.instance, prototype);
        return builder;
    }

    public static void setCount(Counter counter, long count) {
        counter.count = count;
    }

    public static void setStartTime(Counter counter, long startTime) {
        counter.startTimeEpoch = startTime;
    }

    public static void clearStartTime(Counter counter) {
        // Resets the start time to zero and leaves the count as it was.
        counter.startTimeEpoch = 0L;
    }
}
