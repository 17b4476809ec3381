package com.fensalix.waterapp.feature.setting;

import androidx.lifecycle.LiveData;

import app.core.NetworkAwareViewModel;

import app.core.ah;

/**
 * Holds loading state and the login outcome that LoginDialog observes.
 */
public final class LoginViewModel extends NetworkAwareViewModel {
    public final ah<Boolean> mutableLoading;
    public final LiveData<Boolean> loading;
    public final ah<LoginViewModel.LoginResult> mutableLoginResult;
    public final LiveData<LoginViewModel.LoginResult> loginResult;

    public LoginViewModel() {
        // Uses the base class's default constructor arguments.
        super(null, 1);
        this.mutableLoading = new ah<>();
        // This is the same object as mutableLoading, typed as LiveData for observers. A value set
        // on mutableLoading is what observers of loading see.
        this.loading = this.mutableLoading;
        this.mutableLoginResult = new ah<>();
        // This is the same object as mutableLoginResult, exposed read-side as LiveData.
        this.loginResult = this.mutableLoginResult;
    }

    /**
     * These are the outcomes the login result stream carries, and only Success is not an error.
     */
    public static enum LoginResult {
        Success,
        IncorrectPassword,
        AccountNotFound;

        private LoginResult() {
        }
    }
}
