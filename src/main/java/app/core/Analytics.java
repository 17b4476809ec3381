package app.core;

/**
 * The app's event tracker: with no outside analytics service here, each tracked event goes to the
 * app's own log.
 */
public class Analytics {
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

   /** A tap on a button or link. */
   public static final class Event extends Analytics {
      public static final Event CLICK = new Event();
   }

   /** A tap on a call to action. */
   public static final class ClickType extends Analytics {
      public static final ClickType CTA = new ClickType();
   }
}
