/*
 * A key and value pair, where either side may be null.
 */
package app.dispatch

class ComponentEntry(val key: Any?, val value: Any?)
