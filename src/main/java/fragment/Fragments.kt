/*
 * Fragment bookkeeping. A store looks up active fragments by who, and the manager keeps
 * launched-fragment records and a queue of pending actions that run in order.
 */
package fragment

import android.content.Intent
import java.util.ArrayDeque

fun interface Fragment {
	fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

class LaunchedFragmentInfo(val who: String, val requestCode: Int)

class FragmentStore {
	/**
	 * Keyed by who, so findFragmentByWho returns null for an unknown key.
	 */
	val active = HashMap<String, Fragment>()

	fun findFragmentByWho(who: String): Fragment? = active[who]
}

class FragmentManager {
	val launchedFragments = ArrayDeque<LaunchedFragmentInfo>()
	val fragmentStore = FragmentStore()
	val pendingActions = ArrayDeque<Runnable>()

	// Runs the queued actions in order, also those queued while it runs.
	fun executePendingActions() { while (true) (pendingActions.poll() ?: return).run() }
}

class FragmentHostHolder(val fragmentManager: FragmentManager)
