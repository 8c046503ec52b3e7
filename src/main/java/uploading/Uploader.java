/*
 * Holds the event store and health recorder in final public fields and does no work of its own.
 */
package uploading;

import persistence.EventStore;
import persistence.HealthRecorder;

public final class Uploader {
    public final EventStore eventStore;
    public final HealthRecorder healthRecorder;

    public Uploader(EventStore eventStore, HealthRecorder healthRecorder) {
        this.eventStore = eventStore;
        this.healthRecorder = healthRecorder;
    }
}
