/*
 * A surface handle that counts how many times it was acquired.
 */
package app.inappmessaging;

import cameracore.SurfaceHandle;

public final class DeferredSurface implements SurfaceHandle {
    public int useCount;

    @Override
    public void acquire() {
        useCount++;
    }
}
