/*
 * Holds the Android Context it was constructed with.
 */
package security;

public class SecurityInitializer {
    public final android.content.Context context;

    public SecurityInitializer(android.content.Context context) {
        this.context = context;
    }
}
