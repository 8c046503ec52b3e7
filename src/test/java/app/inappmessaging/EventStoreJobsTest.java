/*
 * Robolectric tests of EventStore loading and Uploader deletion and drop counting, all run through
 * TaskDispatcher against the store's own SQLite database. The `events` helper inserts raw rows, so
 * ids are 1, 2, … in insertion order. Each event gets exactly one metadata row, k = "m" + id, so
 * `load` prints each loaded event as "id=mid". The expected strings hold at most three events per
 * load, matching the config value 3.
 */
package app.inappmessaging;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import persistence.EventStore;
import persistence.EventStoreConfig;
import persistence.StoredEvent;
import scheduling.Priority;
import transport.TransportContext;
import uploading.Uploader;

@RunWith(RobolectricTestRunner.class)
public class EventStoreJobsTest {
    private final EventStore store = new EventStore(RuntimeEnvironment.getApplication(), null, new EventStoreConfig(3));
    private final SQLiteDatabase db = store.getDatabase();
    private final Uploader uploader = new Uploader(store, store);

    private void events(String backend, Priority... priorities) {
        for (Priority priority : priorities) {
            db.execSQL("INSERT INTO events (backend_name, priority, payload) VALUES (?, ?, x'01')", new Object[]{backend, priority.ordinal()});
            // This uses max(_id) to attach the row to the event just inserted, so it must run
            // directly after that insert.
            db.execSQL("INSERT INTO event_metadata (event_id, name, value) SELECT max(_id), 'k', 'm' || max(_id) FROM events");
        }
    }

    private String load(Priority priority) {
        String loaded = "";
        // The TransportContext gives backend "b", so events stored for other backends are left
        // out.
        for (StoredEvent e : (List<StoredEvent>) new TaskDispatcher(0, store, new TransportContext("b", priority)).transform(db)) {
            loaded += e.id + "=" + e.event.metadata.get("k") + " ";
        }
        return loaded;
    }

    @Test
    public void loadsBatchFilledFromOtherPrioritiesWithMetadata() {
        events("b", Priority.VERY_LOW, Priority.DEFAULT, Priority.HIGHEST, Priority.HIGHEST);
        events("other", Priority.VERY_LOW);
        // The rows are b: 1 VERY_LOW, 2 DEFAULT, 3 HIGHEST, 4 HIGHEST, and 5 belongs to "other".
        // For VERY_LOW the match 1 comes first, then 2 and 3 fill the batch.
        assertEquals("1=m1 2=m2 3=m3 ", load(Priority.VERY_LOW));
        // For HIGHEST the matches 3 and 4 come first, and the last slot goes to 2 (DEFAULT) rather
        // than 1.
        assertEquals("3=m3 4=m4 2=m2 ", load(Priority.HIGHEST));
    }

    @Test
    public void deletesGivenIds() {
        events("b", Priority.DEFAULT, Priority.DEFAULT);
        // An empty id list deletes nothing.
        new TaskDispatcher(24, uploader, Collections.emptyList()).execute();
        assertEquals("1=m1 2=m2 ", load(Priority.DEFAULT));
        new TaskDispatcher(24, uploader, Collections.singletonList(1L)).execute();
        assertEquals("2=m2 ", load(Priority.DEFAULT));
        // Only one metadata row is left, so deleting event 1 also removed its metadata.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "event_metadata"));
    }

    @Test
    public void recordsDroppedCountsPerLogSource() {
        HashMap<String, Integer> dropped = new HashMap<>();
        dropped.put("s1", 2);
        dropped.put("s2", 1);
        new TaskDispatcher(1, uploader, dropped).execute();
        // Recording the same map twice adds up per source: s1 is 2+2=4 and s2 is 1+1=2.
        new TaskDispatcher(1, uploader, dropped).execute();
        assertEquals("INVALID_PAYLOD s1 4,INVALID_PAYLOD s2 2", DatabaseUtils.stringForQuery(db,
                "SELECT group_concat(reason || ' ' || log_source || ' ' || events_dropped_count) FROM log_event_dropped", null));
    }
}
