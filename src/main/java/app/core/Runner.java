/*
 * Interface for running a Task2 and returning the value its execute method produces.
 */
package app.core;

public interface Runner {

    public interface Task2<T> {
        T execute();
    }

    public <T> T runTask(Task2<T> task);
}
