/*
 * SQLite store for transport events, their metadata and per-source drop counts, created at schema
 * version 1. loadEvents reads one backend and priority's payloads in ascending id order into
 * StoredEvent objects. recordDroppedEvent adds to a running count kept per log source and reason.
 * toIdList formats ids as a parenthesized, comma-separated list.
 */
package persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import metrics.DropReason;
import transport.TransportContext;
import transport.TransportEvent;

public class EventStore extends SQLiteOpenHelper implements HealthRecorder {
    public final EventStoreConfig config;

    public EventStore(Context context, String name, EventStoreConfig config) {
        super(context, name, null, 1);
        this.config = config;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // Needed so that deleting an event also deletes its metadata rows through ON DELETE
        // CASCADE, since SQLite leaves foreign keys off on each connection by default.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, payload BLOB NOT NULL)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL REFERENCES events(_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)");
        // The composite key allows only one row per source and reason pair, which the upsert in
        // recordDroppedEvent relies on.
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason TEXT NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    public SQLiteDatabase getDatabase() {
        // Opens or creates the database on the first call, which runs onConfigure and, for a new
        // file, onCreate.
        return getWritableDatabase();
    }

    public ArrayList<StoredEvent> loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
        ArrayList<StoredEvent> events = new ArrayList<>();
        // Priority is matched by its ordinal, so reordering the Priority enum changes which stored
        // rows match; at most limit rows come back, lowest id first.
        Cursor cursor = db.rawQuery("SELECT _id, payload FROM events WHERE backend_name = ? AND priority = ? ORDER BY _id LIMIT ?",
                new String[]{context.backendName, String.valueOf(context.priority.ordinal()), String.valueOf(limit)});
        try {
            while (cursor.moveToNext()) {
                // Metadata is not read here, so each loaded event gets an empty map.
                events.add(new StoredEvent(cursor.getLong(0), context, new TransportEvent(cursor.getBlob(1), new HashMap<>())));
            }
        } finally {
            // Closed in finally so that a failing read does not leave the cursor open.
            cursor.close();
        }
        return events;
    }

    /**
     * Ids 3, 7 and 9 give (3,7,9), and no ids give ().
     */
    public static String toIdList(Iterable<Long> ids) {
        StringBuilder list = new StringBuilder("(");
        Iterator<Long> iterator = ids.iterator();
        while (iterator.hasNext()) {
            list.append(iterator.next());
            if (iterator.hasNext()) {
                list.append(',');
            }
        }
        return list.append(')').toString();
    }

    @Override
    public void recordDroppedEvent(long count, DropReason reason, String logSource) {
        // A new pair is inserted with count; an existing pair has count added, so recording 2 and
        // then 3 for one pair leaves 5.
        getDatabase().execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)"
                + " ON CONFLICT (log_source, reason) DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
                new Object[]{logSource, reason.name(), count});
    }
}
