/*
 * Logs each error at error level, tagging the message with the task kind given at construction.
 */
package errors;

import android.util.Log;

public final class ErrorCallback {
    private final int kind;

    public ErrorCallback(int kind) {
        this.kind = kind;
    }

    public void onError(Throwable error) {
        Log.e("ErrorCallback", "Task " + kind + " failed", error);
    }
}
