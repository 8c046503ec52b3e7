/*
 * A campaign cache backed by proto storage, with the last fetch response held in memory.
 */
package internal;

import app.inappmessaging.TaskDispatcher;
import completable.CallableCompletable;
import proto.FetchResponse;
import tasks.StorageWrite;

public final class CampaignCache {
    public final ProtoStorage storage;
    public FetchResponse cachedResponse;

    public CampaignCache(ProtoStorage storage) {
        this.storage = storage;
    }

    /** Writes the response through the storage, then caches it. */
    public void put(FetchResponse response) throws Exception {
        // Order matters here. The StorageWrite callable runs first, and the TaskDispatcher action
        // runs only after it returns, so a failed write throws before the dispatcher runs.
        new CallableCompletable(new StorageWrite(2, storage, response), 2).andThen(new TaskDispatcher(14, this, response)).run();
    }
}
