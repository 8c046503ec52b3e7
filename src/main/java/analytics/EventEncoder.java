/*
 * Contract for receivers that are handed analytics events one at a time through onEvent.
 */
package analytics;

public interface EventEncoder {
    void onEvent(AnalyticsEvent event);
}
