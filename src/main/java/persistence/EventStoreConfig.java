/*
 * Holds one int setting, loadBatchSize, for the event store.
 */
package persistence;

public final class EventStoreConfig {
    public final int loadBatchSize;

    public EventStoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }
}
