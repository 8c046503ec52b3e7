// Stand-in for the analytics service: it keeps each event that it is asked to log.
package analyticsconnector;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsConnector {
    /** Each logged event as origin, name and params. */
    public final List<Object[]> events = new ArrayList<>();

    public void log(String origin, String name, Bundle params) {
        events.add(new Object[]{origin, name, params});
    }
}
