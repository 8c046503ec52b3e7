// Stand-in for the protobuf lite runtime's message builder.
package com.google.protobuf;

public class w_2 {
    /** The default instance of the message type. */
    public final GeneratedMessageLite a;
    /** The message being built. */
    public Object b;
    private boolean handedOut;

    public w_2(GeneratedMessageLite defaultInstance) {
        a = defaultInstance;
        b = GeneratedMessageLite.copyOf(defaultInstance, false);
    }

    /** Copies the message before a change once a() has handed it out, so built messages stay as they are. */
    public void c() {
        if (handedOut) {
            b = GeneratedMessageLite.copyOf((GeneratedMessageLite) b, true);
            handedOut = false;
        }
    }

    public Object a() {
        handedOut = true;
        return b;
    }

    public static void d(Object target, Object source) {
        GeneratedMessageLite.merge((GeneratedMessageLite) target, (GeneratedMessageLite) source);
    }
}
