/*
 * A marker interface for delegates that declares no members.
 */
package delegate

interface Delegate
