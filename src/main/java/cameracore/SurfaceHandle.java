/*
 * A surface handle whose one operation is acquire.
 */
package cameracore;

public interface SurfaceHandle {
    void acquire();
}
