package internal;

/** An installation's id and its auth token. */
public final class InstallationInfo {
    public final String installationId;
    public final InstallationToken token;

    public InstallationInfo(String installationId, InstallationToken token) {
        this.installationId = installationId;
        this.token = token;
    }
}
