package proto;

import com.google.protobuf.D_2;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.w_2;

import device.DeviceInfo;

public class FetchRequest extends GeneratedMessageLite {
    private static final FetchRequest DEFAULT_INSTANCE = new FetchRequest();
    private String projectNumber = "";
    private D_2<Impression> alreadySeenCampaigns = new D_2<>();
    private DeviceInfo deviceInfo;
    private ClientInfo clientInfo;

    public String getProjectNumber() {
        return projectNumber;
    }

    public D_2<Impression> getImpressions() {
        return alreadySeenCampaigns;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public static w_2 newBuilder() {
        return new w_2(DEFAULT_INSTANCE);
    }

    public static FetchRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setProjectNumber(FetchRequest request, String projectNumber) {
        request.projectNumber = projectNumber;
    }

    public static void setImpressions(FetchRequest request, D_2 impressions) {
        request.alreadySeenCampaigns.addAll(impressions);
    }

    public static void setDeviceInfo(FetchRequest request, DeviceInfo deviceInfo) {
        request.deviceInfo = deviceInfo;
    }

    public static void setClientInfo(FetchRequest request, ClientInfo clientInfo) {
        request.clientInfo = clientInfo;
    }
}
