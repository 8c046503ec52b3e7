/*
 * Holds an event's payload bytes and metadata. toBuilder gives the builder its own copy of the
 * metadata, so edits through it leave this event unchanged; the payload array is shared.
 */
package transport;

import java.util.HashMap;
import java.util.Map;

public final class TransportEvent {
    public final byte[] payload;
    public final Map<String, String> metadata;

    public TransportEvent(byte[] payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }

    public EventBuilder toBuilder() {
        return new EventBuilder(payload, new HashMap<>(metadata));
    }
}
