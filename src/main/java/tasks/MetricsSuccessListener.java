/*
 * Sends one metric for an in-app message once an installation id arrives. Kind 3 logs an
 * impression with the action URL, and every other kind logs a dismiss with the dismiss type's enum
 * name.
 */
package tasks;

import com.google.android.gms.tasks.OnSuccessListener;

import display.DismissType;
import display.MessageAction;
import internal.MetricsLogger;
import model.InAppMessage;

/** Logs an impression (kind 3) or a dismiss (kind 4) once the installation id is known. */
public class MetricsSuccessListener implements OnSuccessListener<String> {
    private final MetricsLogger logger;
    private final InAppMessage message;
    /**
     * Must be a MessageAction when kind is 3 and a DismissType otherwise, or the cast in onSuccess
     * throws ClassCastException.
     */
    private final Object detail;
    private final int kind;

    public MetricsSuccessListener(MetricsLogger logger, InAppMessage message, Object detail, int kind) {
        this.logger = logger;
        this.message = message;
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String installationId) {
        if (kind == 3) {
            logger.logMetric(message, "impression", ((MessageAction) detail).actionUrl, installationId);
        } else {
            logger.logMetric(message, "dismiss", ((DismissType) detail).name(), installationId);
        }
    }
}
