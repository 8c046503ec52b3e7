package collections;

import java.util.HashMap;

/** Requests still running, by key. */
public class PendingMap<K, V> extends HashMap<K, V> {
}
