/*
 * A suspending stream contract in which a flow pushes values to a collector's emit.
 */
package flow

interface Flow {
	suspend fun collect(collector: FlowCollector)
}

interface FlowCollector {
	suspend fun emit(value: Any?)
}
