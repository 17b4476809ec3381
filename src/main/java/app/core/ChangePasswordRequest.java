/*
 * An RxJava mapping step that turns a fetched user into the password-change request. Its result is
 * a Single, so it fits a flatMap chain.
 */
package app.core;

import com.fensalix.waterapp.api.model.ChangePasswordBodyRestModel;
import com.fensalix.waterapp.api.model.UserRestModel;
import com.fensalix.waterapp.api.model.UserTokenRestModel;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Sends the password change for the user's current e-mail.
 */
public final class ChangePasswordRequest<T> implements Function<UserRestModel, Single<UserTokenRestModel>> {
    public final Api api;
    public final String oldPassword;
    public final String newPassword;

    public ChangePasswordRequest(Api api, String oldPassword, String newPassword) {
        this.api = api;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public Single<UserTokenRestModel> apply(UserRestModel user) {
        // The e-mail comes from the user passed in, while both passwords come from the
        // constructor.
        return api.changePassword(new ChangePasswordBodyRestModel(user.getEmail(), oldPassword, newPassword));
    }
}
