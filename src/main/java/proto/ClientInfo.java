/*
 * Carries an app id, installation id and installation token as strings, each starting empty. Reads
 * go through instance getters, while writes go through static setters that change the given
 * message in place.
 */
package proto;

import com.google.protobuf.GeneratedMessageLite;

public class ClientInfo extends GeneratedMessageLite {
    private String appId = "";
    private String installationId = "";
    private String installationToken = "";

    public String getAppId() {
        return appId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public String getInstallationToken() {
        return installationToken;
    }

    /**
     * Each call wraps a new ClientInfo rather than a shared default instance.
     */
    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new ClientInfo());
    }

    public static void setAppId(ClientInfo info, String appId) {
        info.appId = appId;
    }

    public static void setInstallationId(ClientInfo info, String installationId) {
        info.installationId = installationId;
    }

    public static void setInstallationToken(ClientInfo info, String installationToken) {
        info.installationToken = installationToken;
    }
}
