package rpc;

/** A source of nanosecond time for deadlines. */
public interface Ticker {
    long nanoTime();
}
