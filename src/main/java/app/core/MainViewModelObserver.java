/*
 * Receives survey responses from an RxJava stream and writes a boolean into the view model. Only
 * the status code is read, never the body.
 */
package app.core;

import com.fensalix.waterapp.app.MainViewModel;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

/**
 * Sets the main screen's surveyAnswered from the status of the survey request.
 */
public final class MainViewModelObserver<T> implements Consumer<Response<Void>> {
   public final MainViewModel viewModel;

   @Override
   public void accept(Response<Void> value) {
      // Only 204 No Content gives false; any other code, 200 or an error such as 404 or 500 alike,
      // gives true.
      if (value.code() == 204) {
         this.viewModel.surveyAnswered.setValue(Boolean.FALSE);
      } else {
         this.viewModel.surveyAnswered.setValue(Boolean.TRUE);
      }
   }

   public MainViewModelObserver(MainViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
