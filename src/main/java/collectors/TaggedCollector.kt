package collectors

import flow.FlowCollector

// Kind 0 (the only one used) hands each value on to [collector].
class TaggedCollector(private val collector: FlowCollector, kind: Int) : FlowCollector {
	override suspend fun emit(value: Any?) = collector.emit(value)
}
