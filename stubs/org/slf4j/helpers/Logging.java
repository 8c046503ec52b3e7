// Stand-in for the logging facade's helper that the minified code calls: logd logs at debug level, logi at info.
package org.slf4j.helpers;

import android.util.Log;

public final class Logging {
    private static final String TAG = "FIAM.Headless";

    private Logging() {
    }

    public static void logd(String message) {
        Log.d(TAG, message);
    }

    public static void logi(String message) {
        Log.i(TAG, message);
    }
}
