/*
 * Keeps the message to show and its display callbacks in public fields set from outside.
 * showActiveMessage reads currentMessage, so that field must be set before the call.
 */
package ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import display.DisplayCallbacks;
import model.InAppMessage;

/** Shows the active in-app message inside an activity. */
public class MessageDisplay {
    public final Object displayHost;
    public InAppMessage currentMessage;
    public DisplayCallbacks callbacks;

    public MessageDisplay(Object displayHost) {
        this.displayHost = displayHost;
    }

    /**
     * Each call adds one more TextView, full width and as tall as its text, to the activity
     * content; earlier views are not removed.
     */
    public void showActiveMessage(Activity activity) {
        TextView view = new TextView(activity);
        view.setText(currentMessage.text);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
