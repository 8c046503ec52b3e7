// Stand-in for the in-app messaging serving backend: an in-process channel that answers FetchEligibleCampaigns.
package serving;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import proto.FetchRequest;
import proto.FetchResponse;
import rpc.*;

public class ServingChannel implements Channel {
    public volatile long expirationOffsetMillis;
    public final List<FetchRequest> received = new CopyOnWriteArrayList<>();

    public ServingChannel(long expirationOffsetMillis) {
        this.expirationOffsetMillis = expirationOffsetMillis;
    }

    public ClientCall newCall(MethodDescriptor method, CallOptions options) {
        return new ClientCall() {
            Listener listener;
            InputStream request;

            public void start(Listener listener) {
                this.listener = listener;
            }

            public void sendMessage(Object message) {
                request = method.requestMarshaller.stream(message);
            }

            public void halfClose() {
                try {
                    Object response = method.responseMarshaller.parse(method.responseMarshaller.stream(answer(method, options, request)));
                    options.executor.execute(() -> listener.onClose(response, null));
                } catch (RuntimeException e) {
                    options.executor.execute(() -> listener.onClose(null, e));
                }
            }

            public void cancel(String message, Throwable cause) {
                // Already answered in halfClose.
            }
        };
    }

    private FetchResponse answer(MethodDescriptor method, CallOptions options, InputStream bytes) {
        FetchRequest request = (FetchRequest) method.requestMarshaller.parse(bytes);
        received.add(request);
        if (TextUtils.isEmpty(request.getProjectNumber())) {
            throw new IllegalArgumentException("INVALID_ARGUMENT: no project number");
        }
        if (TextUtils.isEmpty(request.getClientInfo().getInstallationToken())) {
            throw new SecurityException("UNAUTHENTICATED: no installation token");
        }
        if (options.deadline.isExpired()) {
            throw new IllegalStateException("DEADLINE_EXCEEDED");
        }
        FetchResponse response = new FetchResponse();
        // Each successful answer is a new response with only its expiration set, to this device's
        // clock plus expirationOffsetMillis, whereas the real serving backend returns the
        // campaigns eligible for the client.
        FetchResponse.setExpiration(response, System.currentTimeMillis() + expirationOffsetMillis);
        return response;
    }
}
