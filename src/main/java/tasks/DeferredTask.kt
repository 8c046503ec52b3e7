package tasks

// Holds a task back until run is called.
class DeferredTask(private val task: Runnable) : Runnable {
	override fun run() = task.run()
}
