/*
 * Contract for anything that logs an analytics event given as a bundle.
 */
package analytics

import android.os.Bundle

interface AnalyticsEventLogger {
	fun logEvent(bundle: Bundle)
}
