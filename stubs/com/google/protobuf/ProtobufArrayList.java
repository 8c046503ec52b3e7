// Stand-in for the protobuf lite runtime's repeated field list.
package com.google.protobuf;

import java.util.ArrayList;

public class ProtobufArrayList<E> extends ArrayList<E> {
}
