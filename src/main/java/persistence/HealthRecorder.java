/*
 * Receives counts of dropped events by reason and log source.
 */
package persistence;

import metrics.DropReason;

public interface HealthRecorder {
    void recordDroppedEvent(long count, DropReason reason, String logSource);
}
