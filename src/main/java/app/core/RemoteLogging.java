package app.core;

import timber.log.Timber;

/**
 * Remote logging of the app's log lines: no remote log service is reached here, so the tree sends
 * nothing.
 */
public final class RemoteLogging {
   /** The Timber tree planted for remote logging. */
   public static final class LoggingTree extends Timber.Tree {
      @Override
      protected void log(int priority, String tag, String message, Throwable error) {
      }
   }
}
