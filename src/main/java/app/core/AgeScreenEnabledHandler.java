package app.core;

import android.view.View;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.account.SignUpDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * With the age screen on, the sign-up form asks for a birthday, picked from a date picker.
 */
public final class AgeScreenEnabledHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final SignUpDialog dialog;

    public AgeScreenEnabledHandler(SignUpDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(Boolean enabled) {
        View birthdayEdt = dialog._$_findCachedViewById(R.id.birthdayEdt);
        birthdayEdt.setVisibility(enabled ? View.VISIBLE : View.GONE);
        birthdayEdt.setOnClickListener(view -> SignUpDialog.access$showDatePicker(dialog));
        return Unit.INSTANCE;
    }
}
