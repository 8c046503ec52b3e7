package proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.w_2;

public class FetchResponse extends GeneratedMessageLite {
    private static final FetchResponse DEFAULT_INSTANCE = new FetchResponse();
    private long expirationEpochTimestampMillis;

    public long getExpiration() {
        return expirationEpochTimestampMillis;
    }

    @Override
    protected w_2 newBuilder(GeneratedMessageLite defaultInstance) {
        return new FetchResponseBuilder(defaultInstance);
    }

    public static w_2 newBuilder() {
        return (w_2) DEFAULT_INSTANCE.e(com.google.protobuf.y_2.NEW_BUILDER);
    }

    public static FetchResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setExpiration(FetchResponse response, long millis) {
        response.expirationEpochTimestampMillis = millis;
    }
}
