/*
 * A task that runs with no input and returns no result.
 */
package functions;

public interface Action {
    void run();
}
