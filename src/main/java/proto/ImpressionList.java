/*
 * A list of impressions with one shared default instance. addImpression appends to a message in
 * place, and the prototype form of newBuilder starts from the no-argument builder and hands the
 * prototype to mergeFromInstance.
 */
package proto;

import com.google.protobuf.ProtobufArrayList;
import com.google.protobuf.GeneratedMessageLite;

public class ImpressionList extends GeneratedMessageLite {
    private static final ImpressionList DEFAULT_INSTANCE = new ImpressionList();
    private ProtobufArrayList<Impression> impressions = new ProtobufArrayList<>();

    public ProtobufArrayList<Impression> getImpressions() {
        return impressions;
    }

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(DEFAULT_INSTANCE);
    }

    public static GeneratedMessageLite.Builder newBuilder(ImpressionList prototype) {
        // Starts from the no-argument builder, so the target handed to mergeFromInstance is the
        // instance that builder wraps.
        GeneratedMessageLite.Builder builder = newBuilder();
        GeneratedMessageLite.Builder.mergeFromInstance(builder.instance, prototype);
        return builder;
    }

    public static ImpressionList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addImpression(ImpressionList list, Impression impression) {
        // Appends without checking for duplicates, so adding the same impression twice stores it
        // twice.
        list.impressions.add(impression);
    }
}
