/*
 * Contract for dispatching a byte chunk result with a scheduler and a callback.
 */
package app.core;

public interface ResultCallback4 {
  void dispatch(Scheduler scheduler, ByteChunk result,
      ScheduleCallback callback);
}
