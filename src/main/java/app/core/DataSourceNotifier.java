/*
 * Runnable that delivers one fixed outcome of an AbstractDataSource to a DataSourceListener when
 * run. The flags are captured at construction, so what it reports is decided then, not when it
 * runs.
 */
package app.core;

import com.facebook.datasource.AbstractDataSource;

public class DataSourceNotifier implements Runnable {

    public final AbstractDataSource source;
    public final boolean success;
    public final DataSourceListener listener;
    public final boolean cancelled;

    public DataSourceNotifier(AbstractDataSource source, boolean success, DataSourceListener listener, boolean cancelled) {
        this.source = source;
        this.success = success;
        this.listener = listener;
        this.cancelled = cancelled;
    }

    @Override
    public void run() {
        // Success takes precedence even if cancelled is also true; when both flags are false the
        // listener gets onUpdate.
        if (this.success) {
            this.listener.onSuccess(this.source);
        } else if (this.cancelled) {
            this.listener.onCancelled(this.source);
        } else {
            this.listener.onUpdate(this.source);
        }

    }
}
