package app.core;

import io.reactivex.functions.Consumer;

/**
 * Consumer that routes a Boolean to one of six fields of a SettingViewModel, chosen by kind. A value
 * that is not a Boolean fails with ClassCastException.
 */
public final class LiveDataForwarder<T> implements Consumer {
   // Selects which live data of the view model receives the value.
   public final int kind;
   public final Object viewModel;

   public LiveDataForwarder(int kind, Object viewModel) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final void accept(Object value) {
      switch (this.kind) {
         case 0: {
            Boolean it = (Boolean)value;
            ((SettingViewModel)this.viewModel)._isSoundOn.setValue(it);
            break;
         }
         case 1: {
            Boolean it = (Boolean)value;
            ((SettingViewModel)this.viewModel)._isMusicOn.setValue(it);
            break;
         }
         case 2: {
            Boolean it = (Boolean)value;
            ((SettingViewModel)this.viewModel)._isDateVisible.setValue(it);
            break;
         }
         case 3: {
            Boolean it = (Boolean)value;
            ((SettingViewModel)this.viewModel)._isDueToday.setValue(it);
            break;
         }
         case 4: {
            Boolean it = (Boolean)value;
            ((SettingViewModel)this.viewModel)._isReportOn.setValue(it);
            break;
         }
         case 5: {
            Boolean it = (Boolean)value;
            ((SettingViewModel)this.viewModel)._isDecorationOn.setValue(it);
            break;
         }
         // Any kind outside 0 to 5 throws NullPointerException, because throw null does.
         default:
            throw null;
      }

   }
}
