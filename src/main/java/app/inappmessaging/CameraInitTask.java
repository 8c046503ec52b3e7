/*
 * A Runnable that stores the application context on a camera runtime and then completes the
 * completer's future with null. Because the store comes first, a thread that sees the future done
 * also sees appContext set.
 */
package app.inappmessaging;

import android.content.Context;
import java.util.concurrent.Executor;
import futures.Completer;

/** Initialises the camera runtime on the camera executor and completes the init future. */
final class CameraInitTask implements Runnable {
    private final CameraRuntime runtime;
    private final Context context;
    private final Completer completer;

    CameraInitTask(CameraRuntime runtime, Context context, Executor executor, int attempt, Completer completer, long startRealtimeMs) {
        this.runtime = runtime;
        this.context = context;
        this.completer = completer;
    }

    @Override
    public void run() {
        runtime.appContext = context.getApplicationContext();
        completer.set(null);
    }
}
