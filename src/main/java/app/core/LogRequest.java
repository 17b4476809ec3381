/*
 * Abstract read-only view of one log request: timing, client info, a source given as a number or a
 * name, its events and a QoS tier. Subclasses supply every value.
 */
package app.core;

import com.google.android.datatransport.cct.clientinfo.zzp;
import com.google.android.datatransport.cct.clientinfo.zzu;

import java.util.List;

public abstract class LogRequest {
    public abstract long getRequestTimeMs();

    public abstract long getRequestUptimeMs();

    public abstract zzp getClientInfo();

    public abstract Integer getLogSource();

    public abstract String getLogSourceName();

    public abstract List<LogEvent> getLogEvents();

    public abstract zzu getQosTier();
}
