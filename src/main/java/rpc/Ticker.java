/*
 * A source of nanosecond time readings, as used by Deadline.
 */
package rpc;

public interface Ticker {
    long nanoTime();
}
