/*
 * Builder subclass that only forwards its default instance to the base Builder.
 */
package proto;

import com.google.protobuf.GeneratedMessageLite;

/** The builder type of FetchResponse. */
public class FetchResponseBuilder extends GeneratedMessageLite.Builder {
    public FetchResponseBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
