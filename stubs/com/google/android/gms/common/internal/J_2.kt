// Stand-in for Play services' precondition helper: g throws on null, else returns its argument.
package com.google.android.gms.common.internal

object J_2 {
	@JvmStatic
	fun <T> g(value: T?): T = value ?: throw NullPointerException("null reference")
}
