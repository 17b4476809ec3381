/*
 * Lazily creates one process-wide Client and returns it on every call; creation and reads happen
 * under a lock on INSTANCE.
 */
package app.core;

import android.content.Context;

public class SharedClientHolder {
    public static SharedClientHolder INSTANCE = new SharedClientHolder();
    public Client client = null;

    public static Client getClient(Context context) {
        synchronized(INSTANCE) {
            // Only the first caller's context builds the client; contexts passed later are
            // ignored.
            if(INSTANCE.client == null) {
                // prefer the application context when there is one
                Context safeContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                INSTANCE.client = new Client(safeContext);
            }
            return INSTANCE.client;
        }
    }
}
