package app.core;

import com.fensalix.waterapp.data.db.entity.Task;

public final class TasksObserver<T> implements ItemConsumer<Task[]> {
    public final OneArgFunction callback;

    public TasksObserver(OneArgFunction callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Task[] tasks) {
        if (tasks.length == 0) {
            this.callback.invoke(null);
        } else {
            this.callback.invoke(ArrayHelpers.toList(tasks));
        }
    }
}
