package clients;

import rpc.CallOptions;
import rpc.Channel;

/** The channel a stub calls on and the options of its calls. */
public class StubHolder {
    public final Channel channel;
    public final CallOptions callOptions;

    public StubHolder(Channel channel, CallOptions callOptions) {
        this.channel = channel;
        this.callOptions = callOptions;
    }
}
