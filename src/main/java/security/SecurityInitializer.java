package security;

import android.content.Context;

/** Holds the context that the security provider is installed with. */
public class SecurityInitializer {
    public final Context context;

    public SecurityInitializer(Context context) {
        this.context = context;
    }
}
