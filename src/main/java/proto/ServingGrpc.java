package proto;

import rpc.MethodDescriptor;

/** Methods of the serving service; each descriptor is made on first use. */
public final class ServingGrpc {
    public static volatile MethodDescriptor fetchCampaignsMethod;

    private ServingGrpc() {
    }
}
