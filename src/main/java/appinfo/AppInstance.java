package appinfo;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppInstance {
    public final AppOptions options;
    private final AtomicBoolean deleted = new AtomicBoolean();

    public AppInstance(AppOptions options) {
        this.options = options;
    }

    public void delete() {
        deleted.set(true);
    }

    public void checkNotDeleted() {
        if (deleted.get()) {
            throw new IllegalStateException("App instance was deleted");
        }
    }
}
