/*
 * Declares how a listener is attached through an Android Handler and how a Frame2 is obtained;
 * Listener has no callbacks.
 */
package app.core;

import android.os.Handler;

public interface PlaybackController {
  void attachListener(Handler handler, Listener listener);

  Frame2 getFrame();

  interface Listener {
  }
}
