package rpc;

/** Creates calls to a remote service. */
public interface Channel {
    ClientCall newCall(MethodDescriptor method, CallOptions options);
}
