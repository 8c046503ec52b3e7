// Stand-in for the protobuf lite runtime's extension registry; these messages have no extensions.
package com.google.protobuf;

public final class n_2 {
    public static final n_2 EMPTY = new n_2();
}
