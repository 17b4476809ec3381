package app.core;

/**
 * The app's event tracker: with no outside analytics service here, each tracked event goes to the
 * app's own log.
 */
public final class Analytics {
   public static final Analytics INSTANCE = new Analytics();

   public void track(Object event) {
      AppLogger.tag("Analytics").log("track %s", event.getClass().getSimpleName());
   }

   /** A fragment or dialog was attached. */
   public static final class Attach {
      public static final Attach INSTANCE = new Attach();
   }

   /** A fragment or dialog was detached. */
   public static final class Detach {
      public static final Detach INSTANCE = new Detach();
   }

   /** A button tap on a tracked control. */
   public static final class Tracker {
      public static final Tracker INSTANCE = new Tracker();
   }

   /** A row or button click; DEFAULT is the plain one. */
   public static final class ClickType {
      public static final ClickType DEFAULT = new ClickType();
   }

   /** A tracked user event; SIGN_UP is a sign-up attempt. */
   public static final class Event {
      public static final Event INSTANCE = new Event();
      public static final Event SIGN_UP = new Event();
   }

   /** A tracked user action. */
   public static final class Action {
      public static final Action INSTANCE = new Action();
   }

   /** Named log events; CLICK_CLEAR is the clear-history button. */
   public static final class LogEvents {
      public static final LogEvents CLICK_CLEAR = new LogEvents();
   }
}
