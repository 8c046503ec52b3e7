package callbacks;

import android.text.TextUtils;
import android.util.Log;

import internal.InstallationInfo;
import support.Consumer;

/** Kind 12 tests an installation; 13 logs a fetched response, other kinds log an error. */
public final class LogCallback implements Consumer {
    private final int kind;

    public LogCallback(int kind) {
        this.kind = kind;
    }

    /** A valid installation has an id and a token. */
    public boolean test(Object value) {
        InstallationInfo installation = (InstallationInfo) value;
        return !TextUtils.isEmpty(installation.installationId) && installation.token != null && !TextUtils.isEmpty(installation.token.value);
    }

    @Override
    public void accept(Object value) {
        if (kind == 13) {
            org.slf4j.helpers.Logging.logd("Fetched from service: " + value);
        } else {
            Log.w("FIAM.Headless", "Service fetch error: " + ((Throwable) value).getMessage());
        }
    }
}
