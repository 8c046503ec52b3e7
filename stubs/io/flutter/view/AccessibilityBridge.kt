// Stand-in for the engine's accessibility bridge (its root view): keeps the events it sent and the actions it performed.
package io.flutter.view

import android.view.View
import android.view.accessibility.AccessibilityEvent

class AccessibilityBridge(@JvmField val rootView: View) {
	@JvmField val sent = ArrayList<AccessibilityEvent>()
	@JvmField val performed = ArrayList<List<Int>>()

	fun obtainAccessibilityEvent(nodeId: Int, eventType: Int): AccessibilityEvent = AccessibilityEvent.obtain(eventType).apply { setSource(rootView, nodeId) }
	fun sendAccessibilityEvent(event: AccessibilityEvent) { sent.add(event) }
	fun performAction(nodeId: Int, action: Int) { performed.add(listOf(nodeId, action)) }
}
