// Stand-in for the engine's accessibility bridge (root view a): keeps the events it sent and the actions it performed.
package io.flutter.view

import android.view.View
import android.view.accessibility.AccessibilityEvent

class AccessibilityBridge(@JvmField val a: View) {
	@JvmField val sent = ArrayList<AccessibilityEvent>()
	@JvmField val performed = ArrayList<List<Int>>()

	fun e(nodeId: Int, eventType: Int): AccessibilityEvent = AccessibilityEvent.obtain(eventType).apply { setSource(a, nodeId) }
	fun i(event: AccessibilityEvent) { sent.add(event) }
	fun h(nodeId: Int, action: Int) { performed.add(listOf(nodeId, action)) }
}
