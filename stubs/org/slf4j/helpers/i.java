// Stand-in for the logging facade's helper that the minified code calls: o logs at debug level, p at info.
package org.slf4j.helpers;

import android.util.Log;

public final class i {
    private static final String TAG = "FIAM.Headless";

    private i() {
    }

    public static void o(String message) {
        Log.d(TAG, message);
    }

    public static void p(String message) {
        Log.i(TAG, message);
    }
}
