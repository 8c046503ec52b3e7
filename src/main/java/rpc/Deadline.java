package rpc;

/** A point in time, a given number of nanoseconds after its creation. */
public final class Deadline {
    public static final Ticker defaultTicker = System::nanoTime;
    private final long deadlineNanos;

    public Deadline(long nanosFromNow) {
        deadlineNanos = defaultTicker.nanoTime() + nanosFromNow;
    }

    public boolean isExpired() {
        return deadlineNanos - defaultTicker.nanoTime() <= 0;
    }
}
