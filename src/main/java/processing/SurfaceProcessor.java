/*
 * Starts a dedicated HandlerThread in its constructor and posts work to it through glHandler.
 */
package processing;

import android.os.Handler;
import android.os.HandlerThread;
import effects.GlSurfaceProvider;
import errors.ErrorCallback;

/** Owns a GL thread and the surface provider that lives on it. */
public class SurfaceProcessor {
    public final GlSurfaceProvider surfaceProvider = new GlSurfaceProvider();
    public final Handler glHandler;

    public SurfaceProcessor() {
        HandlerThread glThread = new HandlerThread("GL Thread");
        // The thread is started first, because getLooper returns null for a thread that is not
        // alive.
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
    }

    public void runOnGlThread(Runnable task, ErrorCallback onError) {
        glHandler.post(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                onError.onError(e);
            }
        });
    }
}
