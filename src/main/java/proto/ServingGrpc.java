/*
 * Holds the fetch method descriptor in a volatile static field, which is null until something
 * assigns it.
 */
package proto;

public final class ServingGrpc {
    public static volatile rpc.MethodDescriptor fetchCampaignsMethod;
}
