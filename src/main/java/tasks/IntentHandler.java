/*
 * Declares a callback that takes an Android Intent and returns nothing.
 */
package tasks;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
