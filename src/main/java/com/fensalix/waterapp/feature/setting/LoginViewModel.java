/*
 * Holds the login screen's state: a login call raises a loading flag and then either posts one
 * LoginResult or, for non-HTTP failures, starts a connectivity check. loading and loginResult are
 * the same objects as their mutable counterparts, typed as LiveData for observers.
 */
package com.fensalix.waterapp.feature.setting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fensalix.waterapp.api.model.LoginBodyRestModel;

import app.core.Api;
import app.core.NetworkAwareViewModel;
import app.core.PreferenceManager;
import app.core.SessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

public final class LoginViewModel extends NetworkAwareViewModel {
    public final MutableLiveData<Boolean> mutableLoading;
    public final LiveData<Boolean> loading;
    public final MutableLiveData<LoginViewModel.LoginResult> mutableLoginResult;
    public final LiveData<LoginViewModel.LoginResult> loginResult;

    public LoginViewModel() {
        // Uses the base class's default constructor arguments.
        super();
        this.mutableLoading = new MutableLiveData<>();
        this.loading = this.mutableLoading;
        this.mutableLoginResult = new MutableLiveData<>();
        this.loginResult = this.mutableLoginResult;
    }

    /**
     * Logs in; the session stores the token and user and emits LoggedIn. 404 means no such account, other answers a
     * wrong password, and no answer at all is reported as no connection.
     */
    public final void login(String email, String password) {
        Api api = arguments.getRetrofitClient().api;
        PreferenceManager preferenceManager = arguments.getPreferenceManager();
        // LiveData.setValue must run on the main thread, so login must be called from it.
        mutableLoading.setValue(true);
        // The token from api.login feeds fetchSession; both run on an io thread, and observeOn
        // moves delivery to the main thread so the setValue calls in subscribe are allowed.
        getCompositeDisposable().add(api.login(new LoginBodyRestModel(email, password))
                .flatMap(token -> SessionManager.INSTANCE.fetchSession(api, preferenceManager, token, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mutableLoading.setValue(false))
                .subscribe(user -> mutableLoginResult.setValue(LoginResult.Success), error -> {
                    if (error instanceof HttpException) {
                        // For example, HTTP 404 gives AccountNotFound, while 401 or 500 gives
                        // IncorrectPassword.
                        mutableLoginResult.setValue(((HttpException) error).code() == 404 ? LoginResult.AccountNotFound : LoginResult.IncorrectPassword);
                    } else {
                        // Non-HTTP errors, such as an IOException from a dropped connection, post
                        // no LoginResult.
                        checkConnectivity(true);
                    }
                }));
    }

    public static enum LoginResult {
        Success,
        IncorrectPassword,
        AccountNotFound;

        private LoginResult() {
        }
    }
}
