/*
 * Classifies a Throwable into an ApiError and posts a one-time status event to the view model:
 * Forbidden when the error's code is 403, otherwise Failed carrying that code.
 */
package app.core;

import com.fensalix.waterapp.app.InvalidClientVersionException;
import com.fensalix.waterapp.feature.collectable.CollectableManager;
import com.fensalix.waterapp.feature.sync.SyncFailureException;

import retrofit2.HttpException;

/**
 * Maps a failure to an error state and posts it to the view model.
 */
public final class ErrorStateConsumer<T> implements ValueConsumer {
  public final StatusViewModel viewModel;

  public ErrorStateConsumer(final StatusViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void accept(Object throwable) {
    // The argument must be a Throwable; anything else fails this cast.
    Throwable it = (Throwable) throwable;
    ApiError state;
    if (it instanceof HttpException) {
      final int code = ((HttpException) it).code();
      // Integer division groups status codes by hundreds: 404 / 100 is 4, so every 4xx becomes
      // ClientError, while 500 or 302 become ServerError.
      if (code / 100 == 4) {
        state = new ApiError.ClientError(code);
      } else {
        state = new ApiError.ServerError(code);
      }
    } else if (it instanceof SyncFailureException) {
      state = ApiError.SyncFailure.INSTANCE;
    } else if (it instanceof CollectableManager.NotEnoughWaterException) {
      state = ApiError.NotEnoughWater.INSTANCE;
    } else if (it instanceof InvalidClientVersionException) {
      state = ApiError.InvalidClientVersion.INSTANCE;
    } else {
      state = ApiError.OtherError.INSTANCE;
    }

    // Branches on the code reported by the chosen ApiError, not on the exception type, so any
    // ApiError whose code() is 403 gives Forbidden.
    if (state.code() == 403) {
      viewModel.status.post(new OneTimeEvent<>(StatusViewModel.State.Forbidden.INSTANCE));
    } else {
      viewModel.status.post(new OneTimeEvent<>(new StatusViewModel.State.Failed(state.code())));
    }
  }
}
