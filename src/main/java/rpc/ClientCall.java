package rpc;

/** One call on a channel: start it, send the request, half-close, then the listener hears the answer. */
public abstract class ClientCall {
    public abstract void start(Listener listener);

    public abstract void sendMessage(Object message);

    public abstract void halfClose();

    public abstract void cancel(String message, Throwable cause);

    public abstract static class Listener {
        public abstract void onMessage(Object message);

        /** error is null when the call ended well. */
        public abstract void onClose(RuntimeException error);
    }
}
