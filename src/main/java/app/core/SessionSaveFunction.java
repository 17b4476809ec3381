package app.core;

import com.fensalix.waterapp.api.model.IntercomHashRestModel;
import com.fensalix.waterapp.api.model.UserRestModel;
import com.fensalix.waterapp.api.model.UserTokenRestModel;

public final class SessionSaveFunction<T, R> implements Mapper {
    public final boolean isNewRegistration;
    public final PreferenceManager preferenceManager;

    public SessionSaveFunction(PreferenceManager preferenceManager, boolean isNewRegistration) {
        this.preferenceManager = preferenceManager;
        this.isNewRegistration = isNewRegistration;
    }

    @Override
    public Object apply(Object value) {
        // Expects first to be the user, second the hash and third the token. Any other layout
        // fails with ClassCastException.
        ValueTriple it = (ValueTriple) value;
        preferenceManager.putString("user_name", ((UserRestModel) it.first).getName());
        preferenceManager.putString("user_email", ((UserRestModel) it.first).getEmail());
        preferenceManager.putString("user_support_hash", ((IntercomHashRestModel) it.second).getHash());
        User user = new User(((UserRestModel) it.first).getId(), ((UserTokenRestModel) it.third).getToken(), ((UserRestModel) it.first).getName(), ((UserRestModel) it.first).getEmail(), ((IntercomHashRestModel) it.second).getHash());
        // LoggedIn is emitted only after the profile fields are written to preferences.
        SessionManager.stateSubject.emit(new SessionManager.SessionState.LoggedIn(user, isNewRegistration));
        return new ReadyValue<>(user);
    }
}
