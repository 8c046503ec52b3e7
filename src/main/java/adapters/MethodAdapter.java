package adapters;

import internal.CampaignCache;
import internal.FetchTracker;
import proto.FetchResponse;
import support.Consumer;

/** Kind 8 puts the response into the campaign cache; other kinds count the fetch on the tracker. */
public final class MethodAdapter implements Consumer {
    private final Object target;
    private final int kind;

    public MethodAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) throws Exception {
        if (kind == 8) {
            ((CampaignCache) target).put((FetchResponse) value);
        } else {
            ((FetchTracker) target).recordFetch();
        }
    }
}
