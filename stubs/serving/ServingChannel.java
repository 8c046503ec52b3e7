// Stand-in for the in-app messaging serving backend: an in-process channel that answers FetchEligibleCampaigns.
package serving;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import proto.ClientInfo;
import proto.FetchRequest;
import proto.FetchResponse;
import rpc.CallOptions;
import rpc.Channel;
import rpc.ClientCall;
import rpc.MethodDescriptor;

public class ServingChannel implements Channel {
    /** The answer expires this long after the moment it is made. */
    public volatile long expirationOffsetMillis;
    /** Requests as the backend parsed them from the bytes it got. */
    public final List<FetchRequest> received = new CopyOnWriteArrayList<>();

    public ServingChannel(long expirationOffsetMillis) {
        this.expirationOffsetMillis = expirationOffsetMillis;
    }

    @Override
    public ClientCall newCall(MethodDescriptor method, CallOptions options) {
        return new ClientCall() {
            private final AtomicBoolean closed = new AtomicBoolean();
            private Listener listener;
            private InputStream requestBytes;

            @Override
            public void start(Listener listener) {
                this.listener = listener;
            }

            @Override
            public void sendMessage(Object message) {
                requestBytes = method.requestMarshaller.stream(message);
            }

            @Override
            public void halfClose() {
                new Thread(() -> {
                    try {
                        InputStream answer = method.responseMarshaller.stream(serve(method, options, requestBytes));
                        Object response = method.responseMarshaller.parse(answer);
                        close(() -> {
                            listener.onMessage(response);
                            listener.onClose(null);
                        });
                    } catch (RuntimeException e) {
                        close(() -> listener.onClose(e));
                    }
                }).start();
            }

            @Override
            public void cancel(String message, Throwable cause) {
                close(() -> listener.onClose(new CancellationException("CANCELLED: " + message)));
            }

            private void close(Runnable callbacks) {
                if (closed.compareAndSet(false, true)) {
                    options.executor.execute(callbacks);
                }
            }
        };
    }

    private FetchResponse serve(MethodDescriptor method, CallOptions options, InputStream requestBytes) {
        if (!method.fullMethodName.endsWith("/FetchEligibleCampaigns")) {
            throw new UnsupportedOperationException("UNIMPLEMENTED: " + method.fullMethodName);
        }
        FetchRequest request = (FetchRequest) method.requestMarshaller.parse(requestBytes);
        received.add(request);
        if (request.getProjectNumber() == null || request.getProjectNumber().isEmpty()) {
            throw new IllegalArgumentException("INVALID_ARGUMENT: project number is missing");
        }
        ClientInfo client = request.getClientInfo();
        if (client == null || client.getInstallationToken() == null || client.getInstallationToken().isEmpty()) {
            throw new SecurityException("UNAUTHENTICATED: installation token is missing");
        }
        if (options.deadline != null && options.deadline.isExpired()) {
            throw new IllegalStateException("DEADLINE_EXCEEDED");
        }
        com.google.protobuf.w_2 builder = FetchResponse.newBuilder();
        builder.c();
        FetchResponse.setExpiration((FetchResponse) builder.b, System.currentTimeMillis() + expirationOffsetMillis);
        return (FetchResponse) builder.a();
    }
}
