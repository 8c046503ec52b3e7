// Stand-in for a shared helper class of the minified runtime.
package com.google.protobuf;

import java.util.Iterator;

public final class MinifiedHelpers {
    private MinifiedHelpers() {
    }

    /** Takes the next element and returns the exception to throw for it: no listener type is known here. */
    public static ClassCastException castErrorForNext(Iterator<?> iterator) {
        return new ClassCastException(iterator.next() + " is not a known listener");
    }

    public static String concat(String before, int value, String after) {
        return before + value + after;
    }
}
