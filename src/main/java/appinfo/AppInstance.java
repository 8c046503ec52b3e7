/*
 * An app instance with its options and a volatile deleted flag; checkNotDeleted throws
 * IllegalStateException once the flag is set.
 */
package appinfo;

public class AppInstance {
    public final AppOptions options;
    public volatile boolean deleted;

    public AppInstance(AppOptions options) {
        this.options = options;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("App instance was deleted");
        }
    }
}
