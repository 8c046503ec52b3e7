/*
 * Kinds of stub call, of which BLOCKING is the one constant.
 */
package stub;

public enum CallType {
    BLOCKING
}
