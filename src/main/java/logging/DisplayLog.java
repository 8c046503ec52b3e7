/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package logging;

import android.util.Log;

public final class DisplayLog {
    public static void logd(String message) {
        Log.d("FIAM.Display", message);
    }
}
