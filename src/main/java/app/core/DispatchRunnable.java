/*
 * Posts the LOADED state value to the holder's stateLive through postValue whenever it is run.
 */
package app.core;

public final class DispatchRunnable implements ThrowingRunnable {
  public final StateHolder2 holder;

  public DispatchRunnable(StateHolder2 stateHolder) {
    this.holder = stateHolder;
  }

  @Override
  public final void run() {
    this.holder.stateLive.postValue(StateHolder2.StateType.LOADED.value);
  }
}
