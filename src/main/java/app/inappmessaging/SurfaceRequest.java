/*
 * A surface request that carries the requesting camera's info. That info reports only whether the
 * camera supports YUV, and both values are fixed at construction.
 */
package app.inappmessaging;

public final class SurfaceRequest {
    public final CameraInfo cameraInfo;

    public SurfaceRequest(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public static final class CameraInfo {
        private final boolean yuv;

        public CameraInfo(boolean yuv) {
            this.yuv = yuv;
        }

        public boolean supportsYuv() {
            return yuv;
        }
    }
}
