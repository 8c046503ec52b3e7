/*
 * A device-info message whose four string fields start empty. Static setters write the given
 * instance directly, and newBuilder wraps a fresh instance in a builder.
 */
package device;

import com.google.protobuf.GeneratedMessageLite;

public class DeviceInfo extends GeneratedMessageLite {
    /**
     * Starts as an empty string rather than null, so getAppVersion returns an empty string before
     * any set.
     */
    private String sdkVersion = "";
    private String appVersion = "";
    private String locale = "";
    private String timeZone = "";

    public String getAppVersion() {
        return appVersion;
    }

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new DeviceInfo());
    }

    public static void setSdkVersion(DeviceInfo info, String sdkVersion) {
        info.sdkVersion = sdkVersion;
    }

    public static void setAppVersion(DeviceInfo info, String appVersion) {
        info.appVersion = appVersion;
    }

    public static void setLocale(DeviceInfo info, String locale) {
        info.locale = locale;
    }

    public static void setTimeZone(DeviceInfo info, String timeZone) {
        info.timeZone = timeZone;
    }
}
