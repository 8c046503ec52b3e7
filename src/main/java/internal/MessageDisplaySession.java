/*
 * Pairs a displayed in-app message with the metrics logger that reports on it.
 */
package internal;

import model.InAppMessage;

public class MessageDisplaySession {
    public final MetricsLogger metricsLogger;
    public final InAppMessage message;

    public MessageDisplaySession(MetricsLogger metricsLogger, InAppMessage message) {
        this.metricsLogger = metricsLogger;
        this.message = message;
    }
}
