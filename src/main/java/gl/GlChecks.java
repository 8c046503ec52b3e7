/*
 * Static guards that throw IllegalStateException when the GL state or the calling thread is wrong.
 */
package gl;

public final class GlChecks {
    private GlChecks() {
    }

    public static void checkFlag(boolean actual, boolean expected) {
        // checkFlag(false, true) throws "GL not initialized", checkFlag(true, false) throws "GL
        // already initialized", and matching values pass.
        if (actual != expected) {
            throw new IllegalStateException(expected ? "GL not initialized" : "GL already initialized");
        }
    }

    public static void checkThread(Thread glThread) {
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Not on the GL thread");
        }
    }
}
