/*
 * Receives a Triple of name, e-mail and birthday and writes it into the sign-up dialog. The first
 * two go straight into the cached user-name and e-mail fields, and the birthday goes through the
 * dialog's own setter.
 */
package app.core;

import android.widget.EditText;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.account.SignUpDialog;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import org.joda.time.LocalDate;

/**
 * Fills the sign-up form with the name, e-mail and birthday kept from an earlier attempt.
 */
public final class PrefillHandler extends Lambda<Unit> implements Function1<Triple<String, String, LocalDate>, Unit> {
    public final SignUpDialog dialog;

    public PrefillHandler(SignUpDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(Triple<String, String, LocalDate> prefill) {
        ((EditText) dialog._$_findCachedViewById(R.id.userNameEdt)).setText(prefill.getFirst());
        ((EditText) dialog._$_findCachedViewById(R.id.emailEdt)).setText(prefill.getSecond());
        // With no birthday the birthday field is left as it was, while the name and e-mail are
        // written in every case.
        if (prefill.getThird() != null) {
            SignUpDialog.access$setBirthday(dialog, prefill.getThird());
        }
        return Unit.INSTANCE;
    }
}
