/*
 * Runs the sign-up form as a dialog on top of a SignUpViewModel taken from the activity.
 * onActivityCreated either passes control to the age-screen code dialog or wires the form. To wire
 * the form it observes seven view-model streams in a fixed order: age-screen flag, prefill,
 * loading, error, no-connection, success and password check. The static access$ methods are the
 * entry points for the handler objects. They reveal the sign-up button and drop the loading
 * dialog, open the birthday picker, show an error, or store and display a chosen birthday. The
 * birthday field is the state shared between those steps.
 */
package com.fensalix.waterapp.feature.setting.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;
import com.fensalix.waterapp.ui.LoadingDialogFragment;

import java.util.HashMap;

import app.core.AgeScreenEnabledHandler;
import app.core.AgreementCheckedListener;
import app.core.BirthdaySetListener;
import app.core.NoConnectionObserver;
import app.core.NullSafeObserver;
import app.core.PrefillHandler;
import app.core.SignUpBooleanHandler;
import app.core.SignUpClickListener;
import app.core.SignUpErrorHandler;
import app.core.UiUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import app.core.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;

public final class SignUpDialog extends BaseDialog {
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SignUpDialog.class), "viewModel", "getViewModel()Lcom/fensalix/waterapp/feature/setting/account/SignUpViewModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SignUpDialog.class), "loadingDialog", "getLoadingDialog()Lcom/fensalix/waterapp/ui/LoadingDialogFragment;"))};
    /**
     * Last chosen birthday. It is null until a date is picked, and it is passed back into the
     * picker so the picker reopens on it.
     */
    public LocalDate birthday;
    /**
     * Formats the birthday for the text field, such as 2001-03-09 as "2001/03/09".
     */
    public final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyy/MM/dd");
    /**
     * Shared through the activity with AgeScreenCodeDialog, which keeps the verified code in it for the next sign-up.
     */
    public final Lazy viewModelDelegate = LazyKt.lazy(() -> (SignUpViewModel) FragmentExtKt.getSharedViewModel(this, Reflection.getOrCreateKotlinClass(SignUpViewModel.class), null, this::requireActivity, null));
    /**
     * Built on first use and kept, so the same loading fragment is shown and later dismissed.
     */
    public final Lazy loadingDialogDelegate = LazyKt.lazy(() -> new LoadingDialogFragment());
    /**
     * Id-to-view lookup cache, created by the first lookup.
     */
    public HashMap viewCache;

    /**
     * Swaps this dialog for AgeScreenCodeDialog. The manager is read before dismiss(), while this
     * dialog is still attached. Without a fragment manager the method throws.
     */
    public final void showAgeScreenCode() {
        DialogFragment ageScreenCodeDialog = new AgeScreenCodeDialog();
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The new dialog is shown before this one is dismissed, on the same manager with no tag.
        ageScreenCodeDialog.show(fragmentManager, null);
        dismiss();
    }

    /**
     * Returns the single lazily created loading fragment.
     */
    public final LoadingDialogFragment getLoadingDialog() {
        Lazy lazy = this.loadingDialogDelegate;
        return (LoadingDialogFragment) lazy.getValue();
    }

    /**
     * Returns the activity-scoped view model, resolving it on the first call.
     */
    public final SignUpViewModel getViewModel() {
        Lazy lazy = this.viewModelDelegate;
        return (SignUpViewModel) lazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            // The inflated view is not attached to the container, because the fragment adds it. A
            // null inflater ends in a throw.
            return layoutInflater.inflate(R.layout.dialog_sign_up, viewGroup, false);
        }
        Intrinsics.throwParameterIsNullException("inflater");
        throw null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // The view exists by now, which the cached lookups below rely on.
        super.onActivityCreated(bundle);
        SignUpViewModel viewModel = getViewModel();
        // The age screen is locked: ask for the code instead of showing the sign-up form
        if (Intrinsics.areEqual(viewModel.arguments.getPreferenceManager().getString("is_age_screen_lock_enabled", Boolean.FALSE.toString()), Boolean.TRUE.toString()) && viewModel.arguments.getPreferenceManager().getBoolean("is_age_screen_locked", false) && Intrinsics.areEqual((Boolean) viewModel.ageScreenSource.getValue(), Boolean.TRUE)) {
            // The form is never wired on this path, because the method returns right after.
            showAgeScreenCode();
            dismiss();
            return;
        }
        // Every observer below uses this dialog as lifecycle owner, so each subscription ends with
        // the dialog.
        LiveData liveData = getViewModel().ageScreenEnabled;
        AgeScreenEnabledHandler ageScreenEnabledHandler = new AgeScreenEnabledHandler(this);
        if (liveData != null) {
            liveData.observe(this, new NullSafeObserver<>(ageScreenEnabledHandler));
            TextView agreementTxt = (TextView) _$_findCachedViewById(R.id.agreementTxt);
            Intrinsics.checkExpressionValueIsNotNull(agreementTxt, "agreementTxt");
            // The agreement string is parsed as HTML, and LinkMovementMethod makes its links
            // tappable inside the TextView.
            agreementTxt.setText(Html.fromHtml(getString(R.string.dialog_signup_agreement)));
            TextView textView = (TextView) _$_findCachedViewById(R.id.agreementTxt);
            Intrinsics.checkExpressionValueIsNotNull(textView, "agreementTxt");
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            ((CheckBox) _$_findCachedViewById(R.id.agreementCkbx)).setOnCheckedChangeListener(AgreementCheckedListener.INSTANCE);
            ((Button) _$_findCachedViewById(R.id.signUpBtn)).setOnClickListener(new SignUpClickListener(this));
            // Prefill is posted by the view model's constructor, so this observer can receive the
            // stored user name, email and birthday as soon as it is active.
            liveData = getViewModel().prefill;
            PrefillHandler prefillHandler = new PrefillHandler(this);
            if (liveData != null) {
                liveData.observe(this, new NullSafeObserver<>(prefillHandler));
                liveData = getViewModel().loading;
                // SignUpBooleanHandler serves three streams, told apart by index: 0 for loading, 1
                // for success, 2 for password check.
                SignUpBooleanHandler loadingHandler = new SignUpBooleanHandler(0, this);
                if (liveData != null) {
                    liveData.observe(this, new NullSafeObserver<>(loadingHandler));
                    liveData = getViewModel().error;
                    SignUpErrorHandler errorHandler = new SignUpErrorHandler(this);
                    if (liveData != null) {
                        liveData.observe(this, new NullSafeObserver<>(errorHandler));
                        liveData = getViewModel().getNoConnectionLive();
                        NoConnectionObserver noConnectionHandler = new NoConnectionObserver(this);
                        if (liveData != null) {
                            liveData.observe(this, new NullSafeObserver<>(noConnectionHandler));
                            liveData = getViewModel().success;
                            // Index 1 routes success events.
                            SignUpBooleanHandler successHandler = new SignUpBooleanHandler(1, this);
                            if (liveData != null) {
                                liveData.observe(this, new NullSafeObserver<>(successHandler));
                                liveData = getViewModel().passwordCheck;
                                // Index 2 routes password-check events.
                                SignUpBooleanHandler passwordHandler = new SignUpBooleanHandler(2, this);
                                if (liveData != null) {
                                    liveData.observe(this, new NullSafeObserver<>(passwordHandler));
                                    // The only normal exit from wiring, reached after all seven
                                    // observers are registered.
                                    return;
                                } else {
                                    Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
                                    throw null;
                                }
                            }
                            Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
                            throw null;
                        }
                        Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
                        throw null;
                    }
                    Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
                    throw null;
                }
                Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
                throw null;
            }
            Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
            throw null;
        }
        // Any null stream along the chain ends in a throw instead of leaving the form partly
        // wired.
        Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops views of the torn-down layout from being returned later.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewDestroyed() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Shows the sign-up button again and removes the loading dialog. The isAdded check skips the
     * dismiss when the loading dialog was never shown or is already gone.
     */
    public static final void access$showSignUpButton(SignUpDialog signUpDialog) {
        Button button = (Button) signUpDialog._$_findCachedViewById(R.id.signUpBtn);
        Intrinsics.checkExpressionValueIsNotNull(button, "signUpBtn");
        button.setVisibility(View.VISIBLE);
        if (signUpDialog.getLoadingDialog().isAdded()) {
            signUpDialog.getLoadingDialog().dismiss();
        }
    }

    /**
     * Hides the keyboard, then opens DatePickerDialog on the same fragment manager. It needs a
     * context, a view and a fragment manager, and throws if any is missing.
     */
    public static final void access$showDatePicker(SignUpDialog signUpDialog) {
        Context context = signUpDialog.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        View view = signUpDialog.getView();
        if (view == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The focused view supplies the window token for hiding the keyboard. With nothing
        // focused, a null token is passed.
        View focusedView = view.findFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        if (inputMethodManager != null) {
            // "input_method" is the input method service name. A missing service just skips hiding
            // the keyboard.
            inputMethodManager.hideSoftInputFromWindow(focusedView != null ? focusedView.getWindowToken() : null, 0);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog();
        Bundle bundle = new Bundle();
        // With no birthday yet, "date" is left out, so the picker falls back to its own starting
        // day.
        LocalDate localDate = signUpDialog.birthday;
        if (localDate != null) {
            bundle.putSerializable("date", localDate);
        }
        datePickerDialog.setArguments(bundle);
        // Routes the picker's chosen date back to this dialog through BirthdaySetListener.
        datePickerDialog.dateSetListener = new BirthdaySetListener(signUpDialog);
        FragmentManager fragmentManager = signUpDialog.getFragmentManager();
        if (fragmentManager == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        datePickerDialog.show(fragmentManager, null);
    }

    /**
     * Shows the message in a confirm dialog whose button uses the localized common OK label.
     */
    public static final void access$showErrorMessage(SignUpDialog signUpDialog, String str) {
        String string = signUpDialog.getString(R.string.common_btn_ok);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.common_btn_ok)");
        UiUtilsKt.showConfirmDialogForFragment(signUpDialog, str, string);
    }

    /**
     * Stores the date, then writes it into birthdayEdt through dateFormatter. The view is read
     * straight from the root, and a missing view throws.
     */
    public static final void access$setBirthday(SignUpDialog signUpDialog, LocalDate localDate) {
        // Keeping the date here is what lets the next picker open on it.
        signUpDialog.birthday = localDate;
        View view = signUpDialog.getView();
        if (view == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(view, "view!!");
        ((EditText) view.findViewById(R.id.birthdayEdt)).setText(signUpDialog.dateFormatter.print(localDate));
    }
}
