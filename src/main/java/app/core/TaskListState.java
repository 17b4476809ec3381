package app.core;

/** Whether the task list is kept as it is, which makes the game skip its start and its chest draw. */
public final class TaskListState {
    public static boolean keepTaskList;

    private TaskListState() {
    }
}
