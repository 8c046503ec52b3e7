/*
 * Creates a ClientCall for a method descriptor under the given call options.
 */
package rpc;

public interface Channel {
    ClientCall newCall(MethodDescriptor method, CallOptions options);
}
