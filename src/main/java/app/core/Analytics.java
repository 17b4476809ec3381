package app.core;

import timber.log.Timber;

/**
 * The app's event tracker: with no outside analytics service here, each tracked event goes to the
 * app's own log.
 */
public class Analytics {
   public static final Analytics INSTANCE = new Analytics();

   public void track(Object event) {
      Timber.tag("Analytics").d("track %s", event.getClass().getSimpleName());
   }

   public static void log(Object event) {
      INSTANCE.track(event);
   }

   public static void logEvent(Object event) {
      INSTANCE.track(event);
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

   /** How a tracked click is reported; DEFAULT is the plain click. */
   public static final class Config {
      public static final Config DEFAULT = new Config();
   }

   /** The tag picker went back to its choose panel. */
   public static final class TagPickerChoose {
      public static final TagPickerChoose INSTANCE = new TagPickerChoose();
   }

   /** The screen an event comes from. */
   public enum Source {
      TASK_LIST
   }

   /** A button was clicked. */
   public static final class ButtonClick extends Analytics {
      public static final ButtonClick INSTANCE = new ButtonClick();
   }

   /** A drawer row navigated to its screen. */
   public static final class MenuNavigate extends Analytics {
      public static final MenuNavigate INSTANCE = new MenuNavigate();
   }

   /** The GAME/LIST toggle was clicked. */
   public static final class PresentationToggle extends Analytics {
      public static final PresentationToggle INSTANCE = new PresentationToggle();
   }

   /** A button tap on a tracked control. */
   public static final class Tracker {
      public static final Tracker INSTANCE = new Tracker();
   }

   /** A row or button click; DEFAULT is the plain one, CTA a call to action. */
   public static final class ClickType extends Analytics {
      public static final ClickType DEFAULT = new ClickType();
      public static final ClickType CTA = new ClickType();
   }

   /** A tracked user event; SIGN_UP is a sign-up attempt, TAG_SAVED a saved tag, CLICK a tap. */
   public static final class Event extends Analytics {
      public static final Event INSTANCE = new Event();
      public static final Event SIGN_UP = new Event();
      public static final Event TAG_SAVED = new Event();
      public static final Event CLICK = new Event();
      public static final Event OPEN_TASK = new Event();
      public static final Event TOUCH_WATER_BALL = new Event();
      public static final Event EXPLODE_NEW_BALL = new Event();
      public static final Event STATS_TAB_SWITCH = new Event();
      public static final Event STATISTICS_PAGED = new Event();
      public static final Event STATISTICS_CLOSED = new Event();
      public static final Event COLLECTABLE_SKIN_CLICK = new Event();
      public static final Event CLOSE_TASK_FILTER = new Event();
   }

   /** A tracked user action. */
   public static final class Action {
      public static final Action INSTANCE = new Action();
   }

   /** Named log events; CLICK_CLEAR is the clear-history button. */
   public static final class LogEvents {
      public static final LogEvents CLICK_CLEAR = new LogEvents();
   }

   /** A screen was closed. */
   public static final class Screen {
      public static final Screen INSTANCE = new Screen();
   }

   /** The create button was pressed; type counts the animation markers passed while dragging. */
   public static final class PressEvent extends Analytics {
      public final int type;

      public PressEvent(int type) {
         this.type = type;
      }
   }

   /** A screen was left. */
   public static final class LeaveEvents extends Analytics {
      public static final LeaveEvents CHEST_LEFT = new LeaveEvents();
   }

   /** A screen was shown. */
   public static final class ScreenEvents extends Analytics {
      public static final ScreenEvents CHEST_SHOWN = new ScreenEvents();
   }

   /** The collectable detail screen was attached. */
   public static final class DetailOpened extends Analytics {
      public static final DetailOpened INSTANCE = new DetailOpened();
   }

   /** The collectable detail screen's view was destroyed. */
   public static final class DetailClosed extends Analytics {
      public static final DetailClosed INSTANCE = new DetailClosed();
   }

   /** A purchase with coins was confirmed. */
   public static final class PurchaseConfirmed extends Analytics {
      public static final PurchaseConfirmed INSTANCE = new PurchaseConfirmed();
   }

   /** A purchase with coins went through. */
   public static final class PurchaseSucceeded extends Analytics {
      public static final PurchaseSucceeded INSTANCE = new PurchaseSucceeded();
   }

   /** The location list was closed. */
   public static final class CloseCollectablePage extends Analytics {
      public static final CloseCollectablePage INSTANCE = new CloseCollectablePage();
   }

   /** A town was chosen in the location list. */
   public static final class ChooseTown extends Analytics {
      public static final ChooseTown INSTANCE = new ChooseTown();
   }

   /** A screen's button was clicked. */
   public static final class ButtonEvents extends Analytics {
      public static final ButtonEvents CHEST_ACTION_BUTTON = new ButtonEvents();
   }

   /** A task's detail screen was opened from a list. */
   public static final class TaskDetailOpened extends Analytics {
      public static final TaskDetailOpened INSTANCE = new TaskDetailOpened();
   }

   /** The done-task list was closed. */
   public static final class DoneListClosed extends Analytics {
      public static final DoneListClosed INSTANCE = new DoneListClosed();
   }

   /** A button of the done-task list was clicked. */
   public static final class DoneListClick extends Analytics {
      public static final DoneListClick INSTANCE = new DoneListClick();
   }

   /** A task was created with this importance. */
   public static final class ImportanceEvent extends Analytics {
      public final int importance;

      public ImportanceEvent(int importance) {
         this.importance = importance;
      }
   }

   /** The time picker was opened, saved or cancelled. */
   public static final class TimePickerOpen extends Analytics {
      public static final TimePickerOpen INSTANCE = new TimePickerOpen();
   }

   public static final class TimePickerSave extends Analytics {
      public static final TimePickerSave INSTANCE = new TimePickerSave();
   }

   public static final class TimePickerCancel extends Analytics {
      public static final TimePickerCancel INSTANCE = new TimePickerCancel();
   }
}
