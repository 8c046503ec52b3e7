package proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.w_2;

/** The builder type of FetchResponse. */
public class FetchResponseBuilder extends w_2 {
    public FetchResponseBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
