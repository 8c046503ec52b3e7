// Stand-in for the protobuf lite runtime's method selector of GeneratedMessageLite.e.
package com.google.protobuf;

public enum y_2 {
    NEW_BUILDER,
    GET_DEFAULT_INSTANCE
}
