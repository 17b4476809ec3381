/*
 * Handles a sign-up failure for SignUpViewModel in one of two modes, fixed by which constructor
 * was used. With a callback it posts AgeScreenCodeError and reports false whatever the throwable
 * is. Without one it looks only at HTTP 4xx errors. Status 477 locks the age screen in
 * preferences, saves the entered name, email and birthday, reloads the prefill and posts a success
 * event; any other 4xx posts ServerError.
 */
package app.core;

import com.fensalix.waterapp.feature.setting.account.SignUpViewModel;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import org.joda.time.LocalDate;

import retrofit2.HttpException;

/**
 * Acts only on client errors of a sign-up (4xx); with onVerified, it answers a refused age-screen code instead.
 */
public final class SignUpErrorConsumer<T> implements Consumer<Throwable> {
    public final SignUpViewModel viewModel;
    public final SessionManager.SignUpData userInfo;
    public final Function1<Boolean, ?> onVerified;

    public SignUpErrorConsumer(SignUpViewModel viewModel, SessionManager.SignUpData userInfo) {
        this.viewModel = viewModel;
        this.userInfo = userInfo;
        this.onVerified = null;
    }

    public SignUpErrorConsumer(SignUpViewModel viewModel, Function1<Boolean, ?> onVerified) {
        this.viewModel = viewModel;
        this.userInfo = null;
        this.onVerified = onVerified;
    }

    @Override
    public void accept(Throwable it) {
        // Callback mode comes first because userInfo is null in that mode, and the 477 branch
        // below dereferences it.
        if (onVerified != null) {
            viewModel.postError(SignUpViewModel.SignUpError.AgeScreenCodeError);
            onVerified.invoke(false);
            return;
        }
        // Integer division picks the status class: 404 / 100 == 4 qualifies, 500 / 100 == 5 does
        // not; 5xx and non-HTTP throwables post nothing.
        if (it instanceof HttpException && ((HttpException) it).code() / 100 == 4) {
            int code = ((HttpException) it).code();
            if (code == 477) {
                PreferenceManager store = viewModel.arguments.getPreferenceManager();
                store.putBoolean("is_age_screen_locked", true);

                // Back up the entered sign-up data.
                String userName = userInfo.userName;
                String email = userInfo.email;
                LocalDate birthday = userInfo.birthday;
                store.putString("sign_up_user_name", userName);
                store.putString("sign_up_email", email);
                // The birthday is stored as epoch milliseconds at the start of that day in the
                // default zone; when it is null no birthday key is written.
                if (birthday != null) {
                    store.putLong("sign_up_birthday", birthday.toDateTimeAtStartOfDay().getMillis());
                }

                // These calls follow the preference writes, so anything loadPrefill reads from the
                // store already sees the saved values.
                viewModel.loadPrefill();
                viewModel.successSource.postValue(new Event<>(Boolean.TRUE));
            } else {
                viewModel.postError(SignUpViewModel.SignUpError.ServerError);
            }
        }
    }
}
