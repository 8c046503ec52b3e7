/*
 * The ways a displayed message can be dismissed, with UNKNOWN for any other way.
 */
package display;

public enum DismissType {
    AUTO, CLICK, SWIPE, UNKNOWN
}
