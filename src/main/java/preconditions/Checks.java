/*
 * One null check that throws NullPointerException with the given name as its message.
 */
package preconditions;

public final class Checks {
    public static void checkNotNull(Object reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name);
        }
    }
}
