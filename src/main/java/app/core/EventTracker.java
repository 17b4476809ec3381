/*
 * Queues event names in a static list shared by all instances, so log may be called from any
 * thread. flush takes the queue under the same class lock, then sends each name to the analytics
 * tools with null parameters outside the lock. The force and async flags are not read.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects tracked events and hands them to the analytics tool when flushed.
 */
public final class EventTracker {
   public static final TrackedEvent drawerOpenedEvent = new TrackedEvent("drawer_opened");
   public static final TrackedEvent drawerClosedEvent = new TrackedEvent("drawer_closed");
   private static final List<String> pending = new ArrayList<>();

   private final CompositeAnalyticsTool analyticsTools;

   public EventTracker(CompositeAnalyticsTool analyticsTools) {
      this.analyticsTools = analyticsTools;
   }

   public static synchronized void log(String event) {
      pending.add(event);
   }

   public void flush(boolean force, boolean async) {
      List<String> events;
      synchronized (EventTracker.class) {
         // Copying and then clearing under the lock means events logged during delivery wait for
         // the next flush instead of being lost or sent twice.
         events = new ArrayList<>(pending);
         pending.clear();
      }
      for (String event : events) {
         this.analyticsTools.logEvent(event, null);
      }
   }

   /** An event name the app tracks. */
   public static final class TrackedEvent {
      public final String event;

      TrackedEvent(String event) {
         this.event = event;
      }
   }
}
