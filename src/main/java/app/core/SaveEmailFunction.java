/*
 * Turns the server's user response into a Completable that writes the e-mail given at construction
 * into preferences.
 */
package app.core;

import com.fensalix.waterapp.api.model.UserRestModel;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Stores the e-mail address once the server has accepted the change.
 */
public final class SaveEmailFunction<T> implements Function<UserRestModel, Completable> {
    public final PreferenceManager preferenceManager;
    public final String email;

    public SaveEmailFunction(PreferenceManager preferenceManager, String email) {
        this.preferenceManager = preferenceManager;
        this.email = email;
    }

    @Override
    public Completable apply(UserRestModel user) {
        // fromAction delays the write until subscription, and the response itself is never read.
        return Completable.fromAction(() -> preferenceManager.putString("user_email", email));
    }
}
