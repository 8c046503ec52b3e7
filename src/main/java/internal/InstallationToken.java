/*
 * The string value of an installation token, fixed at construction.
 */
package internal;

public final class InstallationToken {
    public final String value;

    public InstallationToken(String value) {
        this.value = value;
    }
}
