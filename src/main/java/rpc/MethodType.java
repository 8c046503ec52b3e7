/*
 * Kinds of RPC method, of which UNARY is the one constant.
 */
package rpc;

public enum MethodType {
    UNARY
}
