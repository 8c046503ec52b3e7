/*
 * Holds the camera executor, fixed at construction, and an application context that is filled in
 * later.
 */
package app.inappmessaging;

import android.content.Context;
import java.util.concurrent.Executor;

public final class CameraRuntime {
    public final Executor cameraExecutor;
    public Context appContext;

    public CameraRuntime(Executor cameraExecutor) {
        this.cameraExecutor = cameraExecutor;
    }
}
