/*
 * Reports whether automatic data collection is enabled, a value fixed at construction.
 */
package internal;

public final class DataCollectionHelper {
    private final boolean automaticDataCollectionEnabled;

    public DataCollectionHelper(boolean automaticDataCollectionEnabled) {
        this.automaticDataCollectionEnabled = automaticDataCollectionEnabled;
    }

    public boolean isAutomaticDataCollectionEnabled() {
        return automaticDataCollectionEnabled;
    }
}
