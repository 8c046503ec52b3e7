/*
 * A channel whose handler slot holds a bridge holder, and is null until assigned.
 */
package accessibilitychannel

import accessibilitybridge.BridgeHolder

class AccessibilityChannel {
	@JvmField var handler: BridgeHolder? = null
}
