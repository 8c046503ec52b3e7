/*
 * An action that carries the URL it points to, fixed at construction.
 */
package display;

public class MessageAction {
    public final String actionUrl;

    public MessageAction(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
