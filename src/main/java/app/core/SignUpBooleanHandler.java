package app.core;

import android.view.View;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.account.SignUpDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * kind 0 is loading (the button gives way to the loading dialog); kind 1 a finished sign-up, which asks for the
 * age-screen code when the server locked it and closes the form otherwise; kind 2 a passed check, which closes it.
 */
public final class SignUpBooleanHandler extends Lambda<Unit> implements Function1<Event<Boolean>, Unit> {
    public final int kind;
    public final SignUpDialog dialog;

    public SignUpBooleanHandler(int kind, SignUpDialog dialog) {
        super(1);
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(Event<Boolean> event) {
        Boolean value = event.getContentIfNotHandled();
        if (value == null) {
            return Unit.INSTANCE;
        }
        if (kind == 0) {
            if (value) {
                dialog._$_findCachedViewById(R.id.signUpBtn).setVisibility(View.INVISIBLE);
                dialog.getLoadingDialog().showOnce(dialog.getParentFragmentManager(), null);
            } else {
                SignUpDialog.access$showSignUpButton(dialog);
            }
        } else if (value) {
            if (kind == 1 && dialog.getViewModel().arguments.getPreferenceManager().getBoolean("is_age_screen_locked", false)) {
                dialog.showAgeScreenCode();
            } else {
                dialog.dismiss();
            }
        }
        return Unit.INSTANCE;
    }
}
