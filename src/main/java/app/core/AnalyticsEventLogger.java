/*
 * Contract for recording one analytics event by origin, name, parameter bundle and millisecond
 * timestamp.
 */
package app.core;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(String origin, String name, Bundle bundle, long timestampInMillis);
}
