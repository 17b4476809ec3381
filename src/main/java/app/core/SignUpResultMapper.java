package app.core;

import com.fensalix.waterapp.api.model.UserTokenRestModel;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Turns the token of a new account into a session: stores it, loads the user and emits LoggedIn as a new registration.
 */
public final class SignUpResultMapper<T> implements Function<UserTokenRestModel, Single<User>> {
    public final Api api;
    public final PreferenceManager preferenceManager;

    public SignUpResultMapper(Api api, PreferenceManager preferenceManager) {
        this.api = api;
        this.preferenceManager = preferenceManager;
    }

    @Override
    public Single<User> apply(UserTokenRestModel userToken) {
        return SessionManager.INSTANCE.fetchSession(api, preferenceManager, userToken, true);
    }
}
