/*
 * Shared helpers; EMPTY_CONSUMER accepts any value and does nothing with it.
 */
package helpers;

import support.Consumer;

public final class Functions {
    public static final Consumer EMPTY_CONSUMER = value -> { };

    private Functions() {
    }
}
