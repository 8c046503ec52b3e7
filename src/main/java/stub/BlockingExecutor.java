package stub;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

/** Queues tasks for the thread that waits on a call; that thread runs them in waitAndDrain. */
public final class BlockingExecutor implements Executor {
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private volatile boolean shutdown;

    @Override
    public void execute(Runnable task) {
        if (shutdown) {
            task.run();
        } else {
            queue.add(task);
        }
    }

    /** Waits for at least one task, then runs every queued task. */
    public void waitAndDrain() throws InterruptedException {
        Runnable task = queue.take();
        while (task != null) {
            task.run();
            task = queue.poll();
        }
    }

    /** Later tasks run on the thread that queues them. */
    public void shutdown() {
        shutdown = true;
        for (Runnable task = queue.poll(); task != null; task = queue.poll()) {
            task.run();
        }
    }
}
