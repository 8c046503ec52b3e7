/*
 * An output configuration that records only whether YUV output was requested.
 */
package app.inappmessaging;

public final class SurfaceOutputConfig {
    public final boolean yuvRequested;

    public SurfaceOutputConfig(boolean yuvRequested) {
        this.yuvRequested = yuvRequested;
    }
}
