// Stand-in for a shared helper class of the minified runtime.
package com.google.protobuf;

import java.util.Iterator;

public final class Y_2 {
    private Y_2() {
    }

    /** Takes the next element and returns the exception to throw for it: no listener type is known here. */
    public static ClassCastException e(Iterator<?> iterator) {
        return new ClassCastException(iterator.next() + " is not a known listener");
    }

    public static String h(String before, int value, String after) {
        return before + value + after;
    }
}
