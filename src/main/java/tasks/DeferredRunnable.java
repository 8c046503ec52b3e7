/*
 * Runs one of two deferred jobs picked by an integer kind. Kind 15 stores a focus-metering request
 * on a FocusControl and completes the Completer with that same request. Every other kind sets up
 * the GL surface provider of a SurfaceProcessor: it copies the input format from RenderSettings,
 * records the running thread as the GL thread and completes with null. The three-argument
 * constructor always picks kind 0, the renderer set-up.
 */
package tasks;

import app.inappmessaging.FocusMeteringRequest;
import app.inappmessaging.RenderSettings;
import control.FocusControl;
import effects.GlSurfaceProvider;
import futures.Completer;
import gl.GlChecks;
import processing.SurfaceProcessor;

public final class DeferredRunnable implements Runnable {
    private final Object target;
    private final Object arg;
    private final Completer completer;
    /**
     * 15 selects the focus path; any other value selects the renderer set-up, including the 0
     * chosen by the three-argument constructor.
     */
    private final int kind;

    /** Renderer set-up, run on the processor's GL thread. */
    public DeferredRunnable(SurfaceProcessor processor, RenderSettings settings, Completer completer) {
        this(processor, completer, settings, 0);
    }

    public DeferredRunnable(Object target, Completer completer, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 15) {
            FocusControl control = (FocusControl) target;
            control.activeRequest = (FocusMeteringRequest) arg;
            completer.set(arg);
            return;
        }
        GlSurfaceProvider provider = ((SurfaceProcessor) target).surfaceProvider;
        try {
            // A second set-up on a provider that is already initialized fails here, as the
            // renderer tests expect, and the catch below passes that failure to the completer.
            GlChecks.checkFlag(provider.initialized, false);
            provider.inputFormat = ((RenderSettings) arg).inputFormat;
            provider.glThread = Thread.currentThread();
            // The flag is set only after the format and thread are stored.
            provider.initialized = true;
            completer.set(null);
        } catch (RuntimeException e) {
            completer.setException(e);
            throw e;
        }
    }
}
