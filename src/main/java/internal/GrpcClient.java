/*
 * Wraps one stub holder, which is fixed at construction.
 */
package internal;

import clients.StubHolder;

public class GrpcClient {
    public final StubHolder stub;

    public GrpcClient(StubHolder stub) {
        this.stub = stub;
    }
}
