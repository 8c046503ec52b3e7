/*
 * A call driven through start, sendMessage and halfClose, or ended by cancel; onClose gets either
 * a response or an error.
 */
package rpc;

public abstract class ClientCall {
    public abstract void start(Listener listener);

    public abstract void sendMessage(Object message);

    public abstract void halfClose();

    public abstract void cancel(String message, Throwable cause);

    public interface Listener {
        void onClose(Object response, RuntimeException error);
    }
}
