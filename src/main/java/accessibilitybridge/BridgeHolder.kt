/*
 * Wraps one Flutter accessibility bridge so that other code can reach it.
 */
package accessibilitybridge

import io.flutter.view.AccessibilityBridge

class BridgeHolder(@JvmField val bridge: AccessibilityBridge)
