package app.core;

import com.fensalix.waterapp.app.VersionChecker$InvalidClientVersionException;
import com.fensalix.waterapp.feature.collectable.CollectableManager;
import com.fensalix.waterapp.feature.setting.account.SignUpViewModel;
import com.fensalix.waterapp.feature.sync.SyncFailureException;

import org.joda.time.LocalDate;
import org.joda.time.base.BaseDateTime;

import retrofit2.HttpException;

/**
 * Maps a sign-up failure to an AppError, then acts only on client errors.
 */
public final class SignUpErrorConsumer<T> implements ValueConsumer {
    public final SignUpViewModel viewModel;
    public final SessionManager.SignUpData userInfo;

    public SignUpErrorConsumer(SignUpViewModel viewModel, SessionManager.SignUpData userInfo) {
        this.viewModel = viewModel;
        this.userInfo = userInfo;
    }

    @Override
    public void accept(Object value) {
        Throwable it = (Throwable) value;
        AppError error;
        Intrinsics.checkNotNull(it, "it");
        if (it instanceof HttpException) {
            int code = ((HttpException) it).g;
            // Integer division picks out 4xx. For example, 404/100 == 4 gives ClientError. 500/100
            // == 5 gives ServerError, as do 3xx codes.
            if (code/100 == 4) {
                error = new AppError.ClientError(code);
            } else {
                error = new AppError.ServerError(code);
            }
        } else if (it instanceof SyncFailureException) {
            error = AppError.SyncFailure.INSTANCE;
        } else if (it instanceof CollectableManager.NotEnoughWaterException) {
            error = AppError.NotEnoughWater.INSTANCE;
        } else if (it instanceof VersionChecker$InvalidClientVersionException) {
            error = AppError.InvalidClientVersion.INSTANCE;
        } else {
            error = AppError.GenericError.INSTANCE;
        }

        // Server, sync, water, version and generic errors are ignored here.
        if (error instanceof AppError.ClientError) {
            // Code 477 locks the age screen and backs up what the user entered.
            if (error.getCode() == 477) {
                viewModel.prefsRepository.store.putBoolean("is_age_screen_locked", true);

                // Back up the entered sign-up data.
                String userName = userInfo.userName;
                String email = userInfo.email;
                LocalDate birthday = userInfo.birthday;
                viewModel.prefsRepository.store.putString("sign_up_user_name", userName);
                viewModel.prefsRepository.store.putString("sign_up_email", email);
                // The birthday is optional and is stored only when set, as a long taken from its
                // start-of-day date-time.
                if (birthday != null) {
                    PreferenceStore store = viewModel.prefsRepository.store;
                    BaseDateTime time = birthday.R();
                    Intrinsics.checkNotNull(time, "birthday.toDateTimeAtStartOfDay()");
                    store.putLong("sign_up_birthday", time.v());
                }

                // Runs only after all the backup values above have been written.
                viewModel.loadPrefill();
                viewModel.successSource.postValue(new Resource2<>(Boolean.TRUE));
            } else {
                // Any other 4xx code is still reported as SignUpError.ServerError.
                viewModel.postError(SignUpViewModel.SignUpError.ServerError);
            }
        }
    }
}
