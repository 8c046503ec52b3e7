package fragment

import android.content.Intent
import java.util.ArrayDeque

interface Fragment {
	fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

class LaunchedFragmentInfo(@JvmField val who: String, @JvmField val requestCode: Int)

class FragmentStore {
	@JvmField val active = HashMap<String, Fragment>()

	fun findFragmentByWho(who: String): Fragment? = active[who]
}

class FragmentManager {
	@JvmField val launchedFragments = ArrayDeque<LaunchedFragmentInfo>()
	@JvmField val fragmentStore = FragmentStore()
	@JvmField val pendingActions = ArrayDeque<Runnable>()

	// Runs the queued actions in order, also those queued while it runs.
	fun executePendingActions() { while (true) (pendingActions.poll() ?: return).run() }
}

class FragmentHostHolder(@JvmField val fragmentManager: FragmentManager)
