/*
 * Holds one plugin reference of any type, which may be null.
 */
package camera

class PluginHolder(@JvmField val plugin: Any?)
