/*
 * A set of call settings copied from a CallOptionsBuilder; withOption returns a new CallOptions
 * with one custom entry added or replaced, built by way of toBuilder.
 */
package rpc;

import java.util.concurrent.Executor;

import options.CallOptionsBuilder;

public final class CallOptions {
    public final Deadline deadline;
    public final Executor executor;
    public final java.util.HashMap<Object, Object> customOptions;

    public CallOptions(CallOptionsBuilder builder) {
        deadline = builder.deadline;
        executor = builder.executor;
        // Shares the builder's map rather than copying it; toBuilder copies entries into a fresh
        // builder, so withOption leaves the original's map unchanged.
        customOptions = builder.customOptions;
    }

    public static CallOptionsBuilder toBuilder(CallOptions options) {
        CallOptionsBuilder builder = new CallOptionsBuilder();
        builder.deadline = options.deadline;
        builder.executor = options.executor;
        builder.customOptions.putAll(options.customOptions);
        return builder;
    }

    public CallOptions withOption(Object key, Object value) {
        CallOptionsBuilder builder = toBuilder(this);
        builder.customOptions.put(key, value);
        return new CallOptions(builder);
    }
}
