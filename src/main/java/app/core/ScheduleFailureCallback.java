/*
 * Callback that is handed an exception through its single onSchedule method.
 */
package app.core;

public interface ScheduleFailureCallback {
    void onSchedule(Exception exc);
}
