/*
 * A single-method function that maps any value, possibly null, to another.
 */
package function

fun interface MappingFunction {
	fun apply(o: Any?): Any?
}
