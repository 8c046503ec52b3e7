/*
 * An event paired with the row id it was stored under and the transport context it was loaded for.
 */
package persistence;

import transport.TransportContext;
import transport.TransportEvent;

public final class StoredEvent {
    public final long id;
    public final TransportContext context;
    public final TransportEvent event;

    public StoredEvent(long id, TransportContext context, TransportEvent event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
