/*
 * Mutable holder of the deadline, executor and custom options that CallOptions copies from.
 */
package options;

import java.util.HashMap;

public final class CallOptionsBuilder {
    public rpc.Deadline deadline;
    public java.util.concurrent.Executor executor;
    public final HashMap<Object, Object> customOptions = new HashMap<>();
}
