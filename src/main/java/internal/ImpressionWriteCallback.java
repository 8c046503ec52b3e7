package internal;

import functions.Action;
import proto.ImpressionList;
import reactive.Maybe;

/** Caches the list once it is written: kind 0 after an append, 1 after a clear. */
public final class ImpressionWriteCallback implements Action {
    private final ImpressionStorageClient storageClient;
    private final ImpressionList impressions;

    public ImpressionWriteCallback(ImpressionStorageClient storageClient, ImpressionList impressions, int kind) {
        this.storageClient = storageClient;
        this.impressions = impressions;
    }

    @Override
    public void run() {
        storageClient.cachedImpressions = Maybe.just(impressions);
    }
}
