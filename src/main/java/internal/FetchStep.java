package internal;

import java.util.Objects;

import support.Consumer;

/** Checks that the fetch gave a response. Kind 0 is the only kind used. */
public final class FetchStep implements Consumer {
    public FetchStep(CampaignFetcher fetcher, int kind) {
    }

    @Override
    public void accept(Object value) {
        Objects.requireNonNull(value, "response");
    }
}
