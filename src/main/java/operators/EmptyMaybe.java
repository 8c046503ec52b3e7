/*
 * A shared Maybe that is always empty: blockingGet returns null.
 */
package operators;

import reactive.Maybe;

public final class EmptyMaybe extends Maybe {
    public static final EmptyMaybe INSTANCE = new EmptyMaybe();

    @Override
    public Object blockingGet() {
        return null;
    }
}
