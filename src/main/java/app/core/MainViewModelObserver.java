package app.core;

import com.fensalix.waterapp.app.MainViewModel;

public final class MainViewModelObserver<T> implements Observer {
   public final MainViewModel viewModel;

   @Override
   public void onChanged(Object value) {
      // Only status 204 counts as unanswered. Any other code, errors included, sets surveyAnswered
      // to true.
      if (((HttpResponse) value).response.code == 204) {
         this.viewModel.surveyAnswered.setValue(Boolean.FALSE);
      } else {
         this.viewModel.surveyAnswered.setValue(Boolean.TRUE);
      }
   }

   public MainViewModelObserver(MainViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
