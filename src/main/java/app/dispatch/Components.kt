package app.dispatch

class ComponentEntry(val value: Any?)

class ComponentKey
