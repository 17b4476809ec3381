/*
 * Click handler for SnoozeActivity's rows: the id given at construction picks the Snooze value,
 * from 0 for After20Mins to 3 for UntilTomorrow. On invoke it broadcasts TaskActionReceiver's
 * snooze intent for the activity's taskId. It then calls animateOut, so the activity closes after
 * its slide-out. The receiver is cast to SnoozeActivity, so only that activity may be passed.
 */
package com.fensalix.waterapp.feature.task.reminder;

import android.view.View;

import com.fensalix.waterapp.feature.task.TaskActionReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SnoozeClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
   public final int $id;
   public final Object receiver;

   public SnoozeClickHandler(int id, Object receiver) {
      super(1);
      this.$id = id;
      this.receiver = receiver;
   }

   @Override
   public final Unit invoke(View it) {
      Unit unit = Unit.INSTANCE;
      // Any id outside 0 to 3 throws when the row is clicked.
      switch(this.$id) {
      case 0:
         SnoozeActivity activity = (SnoozeActivity)this.receiver;
         // The broadcast goes out first; animateOut only dismisses the screen afterwards.
         activity.sendBroadcast(TaskActionReceiver.Companion.createSnoozeIntent(activity, activity.taskId, Snooze.After20Mins));
         SnoozeActivity.animateOut((SnoozeActivity)this.receiver);
         break;
      case 1:
         activity = (SnoozeActivity)this.receiver;
         activity.sendBroadcast(TaskActionReceiver.Companion.createSnoozeIntent(activity, activity.taskId, Snooze.After1Hour));
         SnoozeActivity.animateOut((SnoozeActivity)this.receiver);
         break;
      case 2:
         activity = (SnoozeActivity)this.receiver;
         activity.sendBroadcast(TaskActionReceiver.Companion.createSnoozeIntent(activity, activity.taskId, Snooze.After3Hours));
         SnoozeActivity.animateOut((SnoozeActivity)this.receiver);
         break;
      case 3:
         activity = (SnoozeActivity)this.receiver;
         activity.sendBroadcast(TaskActionReceiver.Companion.createSnoozeIntent(activity, activity.taskId, Snooze.UntilTomorrow));
         SnoozeActivity.animateOut((SnoozeActivity)this.receiver);
         break;
      default:
         throw new NullPointerException();
      }

      return unit;
   }
}
