/*
 * A block of work run by execute, which returns its result.
 */
package sync;

public interface CriticalSection {
    Object execute();
}
