package proto;

import com.google.protobuf.D_2;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.w_2;

public class ImpressionList extends GeneratedMessageLite {
    private static final ImpressionList DEFAULT_INSTANCE = new ImpressionList();
    private D_2<Impression> impressions = new D_2<>();

    public D_2<Impression> getImpressions() {
        return impressions;
    }

    public static w_2 newBuilder() {
        return new w_2(DEFAULT_INSTANCE);
    }

    public static w_2 newBuilder(ImpressionList prototype) {
        w_2 builder = newBuilder();
        w_2.d(builder.b, prototype);
        return builder;
    }

    public static ImpressionList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addImpression(ImpressionList list, Impression impression) {
        list.impressions.add(impression);
    }
}
