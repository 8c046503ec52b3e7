package tasks;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

import app.inappmessaging.TaskDispatcher;
import collections.PendingMap;

/** Shares one running task between requests with the same key. */
public class RequestDeduplicator {
    public final PendingMap<String, Task> pendingRequests = new PendingMap<>();
    private final Executor executor;

    public RequestDeduplicator(Executor executor) {
        this.executor = executor;
    }

    public synchronized Task getOrStart(String key, Supplier<Task> start) {
        Task task = pendingRequests.get(key);
        if (task == null) {
            task = start.get().continueWithTask(executor, new TaskDispatcher(0, this, key));
            // A task already done has left the map through the continuation.
            if (!task.isComplete()) {
                pendingRequests.put(key, task);
            }
        }
        return task;
    }
}
