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

   /** The repeat pattern dialog was shown. */
   public static final class RepeatPatternDialogShown {
      public static final RepeatPatternDialogShown INSTANCE = new RepeatPatternDialogShown();
   }

   /** A repeat pattern was saved in its dialog. */
   public static final class RepeatPatternSaved {
      public static final RepeatPatternSaved INSTANCE = new RepeatPatternSaved();
   }

   /** The repeat pattern dialog was cancelled. */
   public static final class RepeatPatternCancelled {
      public static final RepeatPatternCancelled INSTANCE = new RepeatPatternCancelled();
   }

   /** A screen was closed. */
   public static final class Screen {
      public static final Screen INSTANCE = new Screen();
   }

   /** A row or choice on a settings screen was clicked. */
   public static final class Event {
      public static final Event INSTANCE = new Event();
   }

   /** A settings row or switch was used. */
   public static final class Tracker {
      public static final Tracker INSTANCE = new Tracker();
   }
}
