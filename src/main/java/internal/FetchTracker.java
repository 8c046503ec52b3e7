package internal;

/** Counts the campaign fetches. */
public final class FetchTracker {
    public int fetchCount;

    public void recordFetch() {
        fetchCount++;
    }
}
