package proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.w_2;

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

    public static w_2 newBuilder() {
        return new w_2(new ClientInfo());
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
