/*
 * Puts each emitted string into the settings screen's langTxt text view, which it looks up through
 * the fragment's cached view lookup on every call.
 */
package app.core;

import android.widget.TextView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.SettingFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the name of the app's language.
 */
public final class LanguageNameObserver extends Lambda implements Function1 {
    public final SettingFragment fragment;

    public LanguageNameObserver(SettingFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        ((TextView) this.fragment._$_findCachedViewById(R.id.langTxt)).setText((String) value);
        return kotlin.Unit.INSTANCE;
    }
}
