/*
 * A fetch request that holds a project number, the impressions already seen, and device and client
 * info. Getters return the fields themselves, and static setters change the given request
 * directly. newBuilder wraps the single DEFAULT_INSTANCE.
 */
package proto;

import com.google.protobuf.ProtobufArrayList;
import com.google.protobuf.GeneratedMessageLite;

import device.DeviceInfo;

public class FetchRequest extends GeneratedMessageLite {
    private static final FetchRequest DEFAULT_INSTANCE = new FetchRequest();
    private String projectNumber = "";
    /**
     * Starts as an empty list rather than null, so getImpressions returns a list even before any
     * impressions are added.
     */
    private ProtobufArrayList<Impression> alreadySeenCampaigns = new ProtobufArrayList<>();
    private DeviceInfo deviceInfo;
    private ClientInfo clientInfo;

    public String getProjectNumber() {
        return projectNumber;
    }

    public ProtobufArrayList<Impression> getImpressions() {
        return alreadySeenCampaigns;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(DEFAULT_INSTANCE);
    }

    public static FetchRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setProjectNumber(FetchRequest request, String projectNumber) {
        request.projectNumber = projectNumber;
    }

    /**
     * Appends rather than replaces, so calling this twice with two impressions each leaves four.
     */
    public static void setImpressions(FetchRequest request, ProtobufArrayList impressions) {
        request.alreadySeenCampaigns.addAll(impressions);
    }

    public static void setDeviceInfo(FetchRequest request, DeviceInfo deviceInfo) {
        request.deviceInfo = deviceInfo;
    }

    public static void setClientInfo(FetchRequest request, ClientInfo clientInfo) {
        request.clientInfo = clientInfo;
    }
}
