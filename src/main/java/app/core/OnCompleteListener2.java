/*
 * Callback that receives a completed Task from the tasks library.
 */
package app.core;

import com.google.android.gms.tasks.Task;
public interface OnCompleteListener2<TResult> {
    void onComplete(Task<TResult> task);
}
