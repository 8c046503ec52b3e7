/*
 * Turns message metrics and events into analytics logs. Each call builds a bundle that starts with
 * the message's campaign id, adds its own keys, and logs it under the origin "fiam_metrics" for
 * metrics or "fiam" for events.
 */
package internal;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import analyticsconnector.AnalyticsConnector;
import installations.InstallationsClient;
import model.InAppMessage;

/** Reports message impressions, dismisses and events to analytics. */
public class MetricsLogger {
    public final InstallationsClient installations;
    public final Executor executor;
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    private final AnalyticsConnector analytics;

    public MetricsLogger(InstallationsClient installations, AnalyticsConnector analytics, Executor executor) {
        this.installations = installations;
        this.analytics = analytics;
        this.executor = executor;
    }

    /**
     * Logs under fiam_metrics with the keys campaign_id, detail and installation_id, with the type
     * as the name; a null detail is stored as null.
     */
    public void logMetric(InAppMessage message, String type, String detail, String installationId) {
        Bundle params = params(message);
        params.putString("detail", detail);
        params.putString("installation_id", installationId);
        analytics.log("fiam_metrics", type, params);
    }

    /**
     * Stores conversion as a boolean under the key "conversion"; the event name becomes the
     * analytics name.
     */
    public void logEvent(InAppMessage message, String name, boolean conversion) {
        Bundle params = params(message);
        params.putBoolean("conversion", conversion);
        analytics.log("fiam", name, params);
    }

    /**
     * Builds a fresh bundle for each call, so keys added by one log never leak into another.
     */
    private static Bundle params(InAppMessage message) {
        Bundle params = new Bundle();
        params.putString("campaign_id", message.campaignMetadata.campaignId);
        return params;
    }

    /** Listeners registered for impressions and dismisses, each with its executor. */
    public static class ListenerRegistry {
        /**
         * Keyed by listener, so registering the same listener again replaces its executor.
         */
        public final Map<Object, Executor> impressionListeners = new HashMap<>();
        public final Map<Object, Executor> dismissListeners = new HashMap<>();
    }
}
