package internal;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.w_2;

/** A rate limiter's count, with the time its window started. */
public class Counter extends GeneratedMessageLite {
    private long count;
    private long startTimeEpoch;

    public long getCount() {
        return count;
    }

    public static w_2 newBuilder(Counter prototype) {
        w_2 builder = new w_2(new Counter());
        w_2.d(builder.b, prototype);
        return builder;
    }

    public static void setCount(Counter counter, long count) {
        counter.count = count;
    }

    public static void setStartTime(Counter counter, long startTime) {
        counter.startTimeEpoch = startTime;
    }

    public static void clearStartTime(Counter counter) {
        counter.startTimeEpoch = 0L;
    }
}
