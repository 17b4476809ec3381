/*
 * Dialog for choosing a time of day that hands the chosen time to a callback. The constructor
 * rejects a null callback and resolves AppSettings from Koin's global context, so Koin must be set
 * up before construction. onCreate inflates the layout, applies the 24-hour setting, seeds the
 * picker and attaches TimePickerClickListener instances for save and cancel. onAttachedToWindow
 * widens the window and logs an open event each time the dialog is attached.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.ui.StTimePicker;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import org.joda.time.LocalTime;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.KoinComponent;

public final class TimePickerDialog extends android.app.Dialog implements KoinComponent {
   public final LocalTime initialTime;
   public final Function1<LocalTime, Unit> onTimeSet;
   public final AppSettings settings;

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      Window window = this.getWindow();
      if (window == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      Intrinsics.checkNotNullExpressionValue(window, "window!!");
      WindowManager.LayoutParams attributes = window.getAttributes();
      // full width, wrapped height, no dimming behind the dialog
      attributes.width = -1;
      attributes.height = -2;
      // -3 is the bitwise complement of 2, so this clears only that bit and keeps every other
      // window flag.
      attributes.flags &= -3;
      window = this.getWindow();
      if (window == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      Intrinsics.checkNotNullExpressionValue(window, "window!!");
      // The window is fetched and null-checked again before the attributes are applied; a missing
      // window at either check throws NullPointerException.
      window.setAttributes(attributes);
      Analytics.log(Analytics.TimePickerOpen.INSTANCE);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.dialog_time_picker);
      ((StTimePicker)this.findViewById(R.id.timePicker)).set24hourClock(this.settings.use24HourFormat());
      StTimePicker picker = (StTimePicker)this.findViewById(R.id.timePicker);
      LocalTime initial = this.initialTime;
      LocalTime time;
      if (initial != null) {
         time = initial;
      } else {
         // With no initial time, the picker opens at 09:00: midnight with the hour set to 9 and
         // the minutes left at 0.
         time = LocalTime.MIDNIGHT.withHourOfDay(9);
         Intrinsics.checkNotNullExpressionValue(time, "LocalTime.MIDNIGHT.withHourOfDay(9)");
      }

      picker.setTime(time);
      ((TextView)this.findViewById(R.id.saveTxt)).setOnClickListener(new TimePickerClickListener(0, this));
      ((TextView)this.findViewById(R.id.cancelTxt)).setOnClickListener(new TimePickerClickListener(1, this));
   }

   @Override
   public Koin getKoin() {
      return GlobalContext.get().getKoin();
   }

   public TimePickerDialog(Context context, LocalTime initialTime, Function1<? super LocalTime, Unit> callback) {
      super(context, 0);
      if (callback == null) {
         Intrinsics.throwParameterIsNullNPE("callback");
         throw null;
      }

      this.initialTime = initialTime;
      this.onTimeSet = (Function1<LocalTime, Unit>)callback;
      // Resolved from the root scope with no qualifier or parameters, once per dialog instance.
      this.settings = (AppSettings)GlobalContext.get().getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(AppSettings.class), null, null);
   }
}
