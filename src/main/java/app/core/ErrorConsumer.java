/*
 * Consumes throwables by id: each one is logged through Timber, and a Failure state is written
 * into the target EmptyResult's state LiveData. Id 0 always reports code -1. Id 1 maps HTTP 402 to
 * PaymentRequired without reporting it to Crashlytics. Any other error is recorded there and
 * converted to an ErrorType, whose getCode becomes the Failure code.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fensalix.waterapp.app.InvalidClientVersionException;
import com.fensalix.waterapp.feature.collectable.CollectableManager;
import com.fensalix.waterapp.feature.sync.SyncFailureException;

import retrofit2.HttpException;
import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorConsumer<T> implements Consumer {
   public final int id;
   public final Object target;

   public ErrorConsumer(int id, Object target) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      ErrorType errorType;
      switch(this.id) {
      case 0:
         Throwable error = (Throwable)value;
         Timber.e(error);
         ((EmptyResult)this.target).state.setValue(new EmptyResult.State.Failure(-1));
         break;
      case 1:
         Throwable throwable = (Throwable)value;
         Timber.e(throwable);
         if (throwable instanceof HttpException && ((HttpException)throwable).code() == 402) {
            ((EmptyResult)this.target).state.setValue(EmptyResult.State.PaymentRequired.INSTANCE);
         } else {
            FirebaseCrashlytics.getInstance().recordException(throwable);
            MutableLiveData stateLive = ((EmptyResult)this.target).state;
            Intrinsics.checkExpressionValueIsNotNull(throwable, "it");
            if (throwable instanceof HttpException) {
               int status = ((HttpException)throwable).code();
               // Integer division groups statuses by hundreds. For example, 404 gives 4 and
               // becomes ClientError(404), while 500 gives 5 and becomes HttpError(500), as would
               // a 302.
               if (status / 100 == 4) {
                  errorType = new ErrorType.ClientError(status);
               } else {
                  errorType = new ErrorType.HttpError(status);
               }
            } else {
               ErrorType fallback;
               // Non-HTTP errors are matched by type in this order, and anything not recognised
               // falls through to Other.
               if (throwable instanceof SyncFailureException) {
                  fallback = ErrorType.SyncFailure.INSTANCE;
               } else if (throwable instanceof CollectableManager.NotEnoughWaterException) {
                  fallback = ErrorType.NotEnoughWater.INSTANCE;
               } else if (throwable instanceof InvalidClientVersionException) {
                  fallback = ErrorType.InvalidClientVersion.INSTANCE;
               } else {
                  fallback = ErrorType.Other.INSTANCE;
               }

               errorType = fallback;
            }

            int code = errorType.getCode();
            stateLive.setValue(new EmptyResult.State.Failure(code));
         }
         break;
      default:
         // Any other id throws a NullPointerException.
         throw null;
      }

   }
}
