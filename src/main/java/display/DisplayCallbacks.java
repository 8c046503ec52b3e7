package display;

/** Callbacks the caller hands in with a message to display. */
public interface DisplayCallbacks {
}
