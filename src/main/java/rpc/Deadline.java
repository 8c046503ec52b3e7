/*
 * A point in time on System.nanoTime, fixed at construction as now plus an offset.
 */
package rpc;

public final class Deadline {
    public static final Ticker defaultTicker = System::nanoTime;
    private final long nanos;

    public Deadline(long nanosFromNow) {
        nanos = defaultTicker.nanoTime() + nanosFromNow;
    }

    public boolean isExpired() {
        // Compares by subtraction, which stays correct when nanoTime wraps around.
        return nanos - defaultTicker.nanoTime() <= 0;
    }
}
