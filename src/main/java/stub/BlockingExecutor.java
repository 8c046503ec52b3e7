/*
 * Queues tasks until shutdown is called; after that, execute runs each task at once on the
 * caller's thread.
 */
package stub;

import java.util.concurrent.LinkedBlockingQueue;

public final class BlockingExecutor implements java.util.concurrent.Executor {
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private volatile boolean shutdown;

    public void execute(Runnable task) {
        if (shutdown) {
            task.run();
        } else {
            queue.add(task);
        }
    }

    public void waitAndDrain() throws InterruptedException {
        // Blocks for the first task, then runs queued tasks until poll finds the queue empty, so
        // tasks queued during the drain run in the same pass.
        for (Runnable task = queue.take(); task != null; task = queue.poll()) {
            task.run();
        }
    }

    public void shutdown() {
        shutdown = true;
    }
}
