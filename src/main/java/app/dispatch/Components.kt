package app.dispatch

class ComponentEntry(@JvmField val value: Any?)

class ComponentKey
