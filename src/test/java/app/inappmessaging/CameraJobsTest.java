/*
 * Robolectric tests for TaskDispatcher over camera and GL objects. Work posted to the GL handler
 * runs by idling its looper, and work sent to executors goes into queue and runs by hand, so each
 * test controls when deferred jobs run. Results come back through Completer futures. The config
 * and renderer tests check that GL set-up happens once, on the GL thread, and that reconfiguration
 * needs that set-up and a matching surface.
 */
package app.inappmessaging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import cameracore.*;
import control.*;
import effects.*;
import futures.*;
import gl.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import observers.ObservedState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import processing.SurfaceProcessor;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    /**
     * Executors built as queue::add store the posted runnables; tests run them with
     * queue.remove(0).run().
     */
    final List<Runnable> queue = new ArrayList<>();

    /**
     * onInit must return its description at once; idling the GL looper then runs the posted set-up
     * before the completer is returned.
     */
    static Completer init(TaskDispatcher d, SurfaceProcessor p) {
        Completer c = new Completer();
        assertEquals("Init GlRenderer", d.onInit(c));
        shadowOf(p.glHandler.getLooper()).idle();
        return c;
    }

    static void config(GlSurfaceHandler h, boolean yuv, boolean onGl) {
        // The camera info's flag picks a YUV or non-YUV request.
        Runnable r = () -> new TaskDispatcher(0, h, new SurfaceRequest(new SurfaceRequest.CameraInfo(yuv))).updateConfig(new SurfaceOutputConfig(true));
        if (!onGl) {
            // Called from the test thread rather than the GL thread, updateConfig must throw
            // IllegalStateException.
            assertThrows(IllegalStateException.class, r::run);
            return;
        }
        h.glHandler.post(r);
        shadowOf(h.glHandler.getLooper()).idle();
    }

    @Test
    public void updateConfig() {
        GlSurfaceHandler h = new GlSurfaceHandler();
        GlSurfaceProvider p = h.surfaceProvider;
        config(h, true, false);
        // The renderer is set up with the DEFAULT format, so a YUV format seen later must come
        // from updateConfig.
        init(new TaskDispatcher(h, new RenderSettings(InputFormat.DEFAULT)), h);
        // Even after set-up, a call off the GL thread still throws.
        config(h, true, false);
        p.activeSurface = new DeferredSurface();
        config(h, false, true);
        // With a non-YUV request the active surface is not reconfigured.
        assertNull(p.reconfiguredSurface);
        config(h, true, true);
        assertEquals(InputFormat.YUV, p.inputFormat);
        // A YUV request switches the format and reconfigures the active surface itself.
        assertSame(p.activeSurface, p.reconfiguredSurface);
    }

    @Test
    public void dispatch() {
        List<ObservableState> got = new ArrayList<>();
        StateListener l = got::add;
        CameraStateSource s = new CameraStateSource();
        ObservedState o = new ObservedState();
        new TaskDispatcher(1, s, l).dispatch(o);
        new TaskDispatcher(3, o, l).dispatch(s);
        // Each dispatcher hands the listener the object it was built with, not the argument, so
        // the order is s then o.
        assertEquals(Arrays.asList(s, o), got);
    }

    @Test
    public void onInitCamera() throws Exception {
        CameraRuntime rt = new CameraRuntime(queue::add);
        Completer c = new Completer();
        new TaskDispatcher(0, rt, RuntimeEnvironment.getApplication()).onInit(c);
        // onInit only queues the job; running it completes the future with null.
        queue.remove(0).run();
        assertNull(c.future.get());
        AtomicReference<Completer> ref = new AtomicReference<>();
        // Tag 2 stores the completer in the reference instead of completing it.
        new TaskDispatcher(2, new SurfaceRequest(null), ref).onInit(c);
        assertSame(c, ref.get());
    }

    @Test
    public void onInitRenderer() throws Exception {
        RenderSettings yuv = new RenderSettings(InputFormat.YUV);
        for (TaskDispatcher d : new TaskDispatcher[] {new TaskDispatcher(new GlSurfaceHandler(), yuv), new TaskDispatcher(new SurfaceProcessor(), yuv)}) {
            // Both variants are used as SurfaceProcessor, so the handler type is one too.
            SurfaceProcessor p = (SurfaceProcessor) d.first;
            assertNull(init(d, p).future.get());
            // The recorded GL thread must be the GL looper's thread, which shows set-up ran there.
            assertSame(p.glHandler.getLooper().getThread(), p.surfaceProvider.glThread);
            // second set-up fails
            ExecutionException e = assertThrows(ExecutionException.class, init(d, p).future::get);
            // The cause of the failed future must be the same throwable logged under
            // ErrorCallback.
            assertSame(e.getCause(), ShadowLog.getLogsForTag("ErrorCallback").get(0).throwable);
            // Clears the log so the next loop pass reads only its own entry at index 0.
            ShadowLog.reset();
        }
    }

    @Test
    public void onInitFocus() throws Exception {
        FocusControl fc = new FocusControl(queue::add);
        FocusMeteringRequest r = new FocusMeteringRequest();
        Completer c = new Completer();
        new TaskDispatcher(7, fc, r).onInit(c);
        queue.remove(0).run();
        // After the queued job runs, the future holds the same request instance.
        assertSame(r, c.future.get());
    }

    @Test
    public void apply() throws Exception {
        SessionOpener o = new SessionOpener();
        DeferredSurface s = new DeferredSurface();
        // apply completes with the opener itself and uses the surface exactly once.
        assertSame(o, new TaskDispatcher(0, o, s).apply(null).get());
        assertEquals(1, s.useCount);
    }
}
