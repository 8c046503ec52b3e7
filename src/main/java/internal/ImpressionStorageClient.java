package internal;

import operators.EmptyMaybe;
import reactive.Maybe;

public final class ImpressionStorageClient {
    public final ProtoStorage storage;
    /** The impression list last written, empty until a write completes. */
    public Maybe cachedImpressions = EmptyMaybe.INSTANCE;

    public ImpressionStorageClient(ProtoStorage storage) {
        this.storage = storage;
    }
}
