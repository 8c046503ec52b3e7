/*
 * Collects metadata pairs for a payload and builds a TransportEvent from them. build copies the
 * metadata map, so addMetadata calls made afterwards don't change events already built, while the
 * payload array is shared.
 */
package transport;

import java.util.HashMap;
import java.util.Map;

public final class EventBuilder {
    private final byte[] payload;
    private final Map<String, String> metadata;

    EventBuilder(byte[] payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }

    public void addMetadata(String name, String value) {
        metadata.put(name, value);
    }

    public TransportEvent build() {
        return new TransportEvent(payload, new HashMap<>(metadata));
    }
}
