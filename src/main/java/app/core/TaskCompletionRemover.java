/*
 * Completion listener that removes one TaskCompletionSource from its registry's
 * taskCompletionSources when its task completes, without reading the task's result.
 */
package app.core;

public final class TaskCompletionRemover implements OnCompleteListener {
    public final TaskCompletionSource listener;
    public final TaskCompletionRegistry owner;

    public TaskCompletionRemover(TaskCompletionRegistry taskCompletionRegistry, TaskCompletionSource taskCompletionSource) {
        this.owner = taskCompletionRegistry;
        this.listener = taskCompletionSource;
    }

    @Override
    public final void onComplete(Task task) {
        this.owner.taskCompletionSources.remove(this.listener);
    }
}
