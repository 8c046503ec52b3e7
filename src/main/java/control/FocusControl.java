/*
 * Focus control with a fixed executor and the focus request currently active, which is null until
 * set.
 */
package control;

import app.inappmessaging.FocusMeteringRequest;
import java.util.concurrent.Executor;

public final class FocusControl {
    public final Executor executor;
    public FocusMeteringRequest activeRequest;

    public FocusControl(Executor executor) {
        this.executor = executor;
    }
}
