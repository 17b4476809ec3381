/*
 * First flatMap step of fetchSession. It stores the token's user id and token in preferences, then
 * zips the user fetch, the intercom hash fetch and the token itself into one Single of a Triple,
 * which SessionSaveFunction unpacks next.
 */
package app.core;

import com.fensalix.waterapp.api.model.IntercomHashRestModel;
import com.fensalix.waterapp.api.model.UserRestModel;
import com.fensalix.waterapp.api.model.UserTokenRestModel;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import kotlin.Triple;

public final class SessionLoadFunction<T, R> implements Function {
    public final Api api;
    public final PreferenceManager preferenceManager;

    public SessionLoadFunction(PreferenceManager preferenceManager, Api api) {
        this.preferenceManager = preferenceManager;
        this.api = api;
    }

    @Override
    public Object apply(Object value) {
        UserTokenRestModel it = (UserTokenRestModel) value;
        // The preferences are written when apply runs, before the returned Single is subscribed,
        // so they stay written even if a fetch later fails.
        preferenceManager.putLong("user_id", it.getId());
        preferenceManager.putString("user_token", it.getToken());
        Single<UserRestModel> userSource = api.fetchUser(it.getId());
        Single<IntercomHashRestModel> hashSource = api.fetchIntercomHash(it.getId());
        Single<UserTokenRestModel> tokenSource = Single.just(it);
        // The Triple order is user, hash, token, which matches the casts in SessionSaveFunction.
        return Single.zip(userSource, hashSource, tokenSource, Triple::new);
    }
}
