/*
 * Continuation that turns a false Boolean result from the task into an ApiException with status
 * code 13, and returns null when the result is true.
 */
package app.core;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class UnregisterCallback implements Continuation {

    @Override
    public final Object then(Task task) throws Exception {
        if (!((Boolean) task.getResult()).booleanValue()) {
            throw new ApiException(new Status(13, "listener already unregistered"));
        }
        return null;
    }
}
