/*
 * Why events were dropped; EventStore saves each constant's name as text.
 */
package metrics;

public enum DropReason {
    INVALID_PAYLOD
}
