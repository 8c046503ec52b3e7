/*
 * Mutable GL surface state: whether it is initialized, its GL thread, its input format, and the
 * active and reconfigured surfaces.
 */
package effects;

import cameracore.SurfaceHandle;
import gl.InputFormat;

public final class GlSurfaceProvider {
    public boolean initialized;
    public Thread glThread;
    public InputFormat inputFormat = InputFormat.DEFAULT;
    public SurfaceHandle activeSurface;
    public SurfaceHandle reconfiguredSurface;

    public void reconfigure(SurfaceHandle surface) {
        reconfiguredSurface = surface;
    }
}
