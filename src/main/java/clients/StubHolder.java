/*
 * Pairs an RPC channel with call options, both fixed at construction.
 */
package clients;

import rpc.*;

public class StubHolder {
    public final Channel channel;
    public final CallOptions callOptions;

    public StubHolder(Channel channel, CallOptions callOptions) {
        this.channel = channel;
        this.callOptions = callOptions;
    }
}
