package app.core;

import timber.log.Timber;

/**
 * Timber's logging under the names the code calls; every static log field is the same untagged log.
 */
public final class AppLogger {
   public static final Log logger = new Log(Timber.asTree());
   public static final Log tree = logger;
   public static final Log root = logger;
   public static final Log instance = logger;
   public static final Log d = logger;
   public static final Log INSTANCE = logger;
   public static final Log Debug = logger;

   public static Log tag(String tag) {
      return new Log(Timber.tag(tag));
   }

   public static Log forTag(String tag) {
      return tag(tag);
   }

   public static void plant(Timber.Tree tree) {
      Timber.plant(tree);
   }

   /** Timber's tree that logs to logcat, tagged with the calling class. */
   public static class DebugTree extends Timber.DebugTree {
   }

   /** A Timber tree: debug under d, debug and log, warnings under warn, errors under error and logError. */
   public static final class Log {
      private final Timber.Tree tree;

      Log(Timber.Tree tree) {
         this.tree = tree;
      }

      public void d(String message, Object... args) {
         this.tree.d(message, args);
      }

      public void debug(String message, Object... args) {
         this.tree.d(message, args);
      }

      public void log(String message, Object... args) {
         this.tree.d(message, args);
      }

      public void log(Throwable error, String message, Object... args) {
         this.tree.d(error, message, args);
      }

      public void warn(String message, Object... args) {
         this.tree.w(message, args);
      }

      public void error(Throwable error) {
         this.tree.e(error);
      }

      public void error(Throwable error, String message, Object... args) {
         this.tree.e(error, message, args);
      }

      public void logError(Throwable error) {
         this.tree.e(error);
      }

      public void logError(Throwable error, String message, Object... args) {
         this.tree.e(error, message, args);
      }
   }
}
