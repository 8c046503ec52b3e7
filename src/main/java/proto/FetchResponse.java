/*
 * Holds one long expiration value, 0 until setExpiration writes it; the static newBuilder gets its
 * builder through the shared default instance's dynamicMethod.
 */
package proto;

import com.google.protobuf.GeneratedMessageLite;

public class FetchResponse extends GeneratedMessageLite {
    private static final FetchResponse DEFAULT_INSTANCE = new FetchResponse();
    private long expirationEpochTimestampMillis;

    public long getExpiration() {
        return expirationEpochTimestampMillis;
    }

    /**
     * Any builder made through this hook is a FetchResponseBuilder wrapping the instance passed
     * in.
     */
    @Override
    protected GeneratedMessageLite.Builder newBuilder(GeneratedMessageLite defaultInstance) {
        return new FetchResponseBuilder(defaultInstance);
    }

    public static GeneratedMessageLite.Builder newBuilder() {
        // The result is cast, so dynamicMethod must return a Builder for NEW_BUILDER or this
        // throws ClassCastException.
        return (GeneratedMessageLite.Builder) DEFAULT_INSTANCE.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER);
    }

    public static FetchResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setExpiration(FetchResponse response, long millis) {
        response.expirationEpochTimestampMillis = millis;
    }
}
