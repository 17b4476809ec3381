/*
 * Final flatMap step of fetchSession. It takes the Triple from SessionLoadFunction, saves the
 * user's name, email and support hash to preferences, and builds a User from the id, token, name,
 * email and hash. It then pushes LoggedIn with the stored registration flag onto SessionManager's
 * subject and emits that User.
 */
package app.core;

import com.fensalix.waterapp.api.model.IntercomHashRestModel;
import com.fensalix.waterapp.api.model.UserRestModel;
import com.fensalix.waterapp.api.model.UserTokenRestModel;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import kotlin.Triple;

public final class SessionSaveFunction<T, R> implements Function {
    public final boolean isNewRegistration;
    public final PreferenceManager preferenceManager;

    public SessionSaveFunction(PreferenceManager preferenceManager, boolean isNewRegistration) {
        this.preferenceManager = preferenceManager;
        this.isNewRegistration = isNewRegistration;
    }

    @Override
    public Object apply(Object value) {
        // The Triple must hold the user, the hash and the token in that order, or the casts below
        // fail.
        Triple it = (Triple) value;
        preferenceManager.putString("user_name", ((UserRestModel) it.getFirst()).getName());
        preferenceManager.putString("user_email", ((UserRestModel) it.getFirst()).getEmail());
        preferenceManager.putString("user_support_hash", ((IntercomHashRestModel) it.getSecond()).getHash());
        User user = new User(((UserRestModel) it.getFirst()).getId(), ((UserTokenRestModel) it.getThird()).getToken(), ((UserRestModel) it.getFirst()).getName(), ((UserRestModel) it.getFirst()).getEmail(), ((IntercomHashRestModel) it.getSecond()).getHash());
        // The state is pushed before the Single is returned, so state subscribers see LoggedIn
        // before the fetchSession subscriber receives the User.
        SessionManager.stateSubject.onNext(new SessionManager.SessionState.LoggedIn(user, isNewRegistration));
        return Single.just(user);
    }
}
