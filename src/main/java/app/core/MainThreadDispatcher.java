/*
 * Batches callbacks to run on the main thread. flushRunnable calls onDispatch on every listener in
 * the set and then clears the set, so each listener fires once per entry. Removal and flushing
 * both assert they run on the main thread, because the HashSet has no synchronization of its own.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.facebook.common.internal.Preconditions;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

public class MainThreadDispatcher {

  @Nullable public static MainThreadDispatcher instance;
  public final Runnable flushRunnable =
      new Runnable() {
        @Override
        public void run() {
          assertMainThread();
          for (Callback listener : listeners) {
            listener.onDispatch();
          }
          listeners.clear();
        }
      };
  public final Set<Callback> listeners = new HashSet<>();
  public final Handler handler = new Handler(Looper.getMainLooper());

  public static void assertMainThread() {
    Preconditions.checkState(Looper.getMainLooper().getThread() == Thread.currentThread());
  }

  public void removeListener(Callback listener) {
    assertMainThread();
    listeners.remove(listener);
  }

  public interface Callback {
    void onDispatch();
  }
}
