package app.core;

import com.fensalix.waterapp.api.model.UserTokenRestModel;

import io.reactivex.functions.Function;

/**
 * An accepted password change; the session keeps its token.
 */
public final class ResponseMapper implements Function<UserTokenRestModel, Boolean> {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    @Override
    public Boolean apply(UserTokenRestModel token) {
        return Boolean.TRUE;
    }
}
