/*
 * Holds the sign-up screen state as pairs of MutableLiveData sources and LiveData fields. Each
 * field is the same object as its source, so values posted to a source reach the dialog observing
 * the field. The constructor posts the stored prefill and whether the age screen is enabled, both
 * read from preferences. postError emits an error event together with loading false.
 */
package com.fensalix.waterapp.feature.setting.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.NetworkAwareViewModel;
import app.core.Event;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;


import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;

public final class SignUpViewModel extends NetworkAwareViewModel {
    public static final int INITIAL_STATE = 0;
    public final LiveData<Boolean> ageScreenEnabled;
    /**
     * Posted once by the constructor from the "is_age_screen_enabled" preference.
     */
    public final MutableLiveData<Boolean> ageScreenSource = new MutableLiveData<>();
    public final LiveData<Event<SignUpError>> error;
    public final MutableLiveData<Event<SignUpError>> errorSource = new MutableLiveData<>();
    public final LiveData<Triple<String, String, LocalDate>> prefill;
    public final MutableLiveData<Triple<String, String, LocalDate>> prefillSource = new MutableLiveData<>();
    public String pendingEmail;
    public final LiveData<Event<Boolean>> passwordCheck;
    public final MutableLiveData<Event<Boolean>> passwordSource = new MutableLiveData<>();
    public final LiveData<Event<Boolean>> success;
    public final MutableLiveData<Event<Boolean>> successSource = new MutableLiveData<>();
    public final LiveData<Event<Boolean>> loading;
    public final MutableLiveData<Event<Boolean>> loadingSource = new MutableLiveData<>();

    /**
     * Each value names the input or step that failed, and is sent through error to the dialog's
     * SignUpErrorHandler.
     */
    public enum SignUpError {
        UserName,
        Email,
        Birthday,
        Password,
        InconsistentPassword,
        Agreement,
        ServerError,
        AgeScreenCodeError
    }

    public SignUpViewModel() {
        super();
        // The public fields alias their sources. Posting to a source, or casting a field back to
        // MutableLiveData, changes what observers of that field see.
        this.loading = this.loadingSource;
        this.error = this.errorSource;
        this.prefill = this.prefillSource;
        this.success = this.successSource;
        this.passwordCheck = this.passwordSource;
        this.ageScreenEnabled = this.ageScreenSource;
        // The preference is stored as text, so only the exact string "true" gives TRUE. A missing
        // key defaults to "false".
        loadPrefill();
        ((MutableLiveData) this.ageScreenEnabled).postValue(Boolean.valueOf(Intrinsics.areEqual(arguments.getPreferenceManager().getString("is_age_screen_enabled", Boolean.FALSE.toString()), Boolean.TRUE.toString())));
    }

    /**
     * Wraps the error in an Event and posts it.
     */
    public final void postError(SignUpError signUpError) {
        this.errorSource.postValue(new Event<>(signUpError));
        // Loading is switched off together with the error, so a failed attempt does not leave the
        // loading state on.
        this.loadingSource.postValue(new Event<>(Boolean.FALSE));
    }

    public final void loadPrefill() {
        MutableLiveData<Triple<String, String, LocalDate>> prefillSource = this.prefillSource;
        // User name and email default to "". A null from either ends in a throw, so only non-null
        // strings are posted.
        String userName = arguments.getPreferenceManager().getString("sign_up_user_name", "");
        if (userName != null) {
            String email = arguments.getPreferenceManager().getString("sign_up_email", "");
            if (email != null) {
                // A stored value of 0, the default, means no birthday and leaves the triple's date
                // null.
                long birthdayMillis = arguments.getPreferenceManager().getLong("sign_up_birthday", 0L);
                LocalDate localDate = null;
                // Any other value is read as epoch milliseconds in ISO chronology with the default
                // time zone.
                if (birthdayMillis != 0L) {
                    localDate = new LocalDate(birthdayMillis, ISOChronology.getInstance());
                }
                prefillSource.postValue(new Triple<>(userName, email, localDate));
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
