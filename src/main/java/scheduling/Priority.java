/*
 * Event priorities; EventStore stores each one by ordinal, so their order matters.
 */
package scheduling;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
