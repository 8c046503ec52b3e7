/*
 * Passes every method call to a TaggedHandler built on the dispatcher, and keeps kind as a
 * property.
 */
package callhandlers

import app.dispatch.TaggedDispatcher
import handlers.TaggedHandler
import plugin.MethodCallHandler

class TaggedCallHandler(dispatcher: TaggedDispatcher, val kind: Int) : MethodCallHandler by TaggedHandler(dispatcher)
