/*
 * A one-argument function object that passes the picked date to the sign-up dialog's birthday
 * setter unchanged.
 */
package app.core;

import com.fensalix.waterapp.feature.setting.account.SignUpDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import org.joda.time.LocalDate;

/**
 * Puts the picked birthday into the sign-up form.
 */
public final class BirthdaySetListener extends Lambda<Unit> implements Function1<LocalDate, Unit> {
    public final SignUpDialog dialog;

    public BirthdaySetListener(SignUpDialog dialog) {
        // Arity 1 matches Function1's single LocalDate argument.
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(LocalDate date) {
        SignUpDialog.access$setBirthday(dialog, date);
        return Unit.INSTANCE;
    }
}
