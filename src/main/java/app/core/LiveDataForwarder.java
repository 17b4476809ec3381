package app.core;

/**
 * Consumer that routes a Boolean to one of six fields of a SyncViewModel, chosen by kind. A value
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
   public final void e(Object value) {
      switch (this.kind) {
         case 0: {
            Boolean it = (Boolean)value;
            ((SyncViewModel)this.viewModel)._isSyncEnabled.j(it);
            break;
         }
         case 1: {
            Boolean it = (Boolean)value;
            ((SyncViewModel)this.viewModel)._isBackgroundEnabled.j(it);
            break;
         }
         case 2: {
            Boolean it = (Boolean)value;
            ((SyncViewModel)this.viewModel)._isNetworkAvailable.j(it);
            break;
         }
         case 3: {
            Boolean it = (Boolean)value;
            ((SyncViewModel)this.viewModel)._isCharging.j(it);
            break;
         }
         case 4: {
            Boolean it = (Boolean)value;
            ((SyncViewModel)this.viewModel)._isWaterBallVisible.j(it);
            break;
         }
         case 5: {
            Boolean it = (Boolean)value;
            ((SyncViewModel)this.viewModel)._isDateTimeVisible.j(it);
            break;
         }
         // Any kind outside 0 to 5 throws NullPointerException, because throw null does.
         default:
            throw null;
      }

   }
}
