/*
 * Serves two list callbacks with one class, chosen by kind. Kind 0 passes the clicked language to
 * the view model's selectLanguage. Kind 1 makes the language the adapter's selected one and
 * redraws the list.
 */
package app.core;

import com.fensalix.waterapp.feature.setting.lang.LanguageFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The language screen's two handlers: kind 0 picks the clicked language, kind 1 checks the
 * selected one in the list.
 */
public final class LanguageAction extends Lambda implements Function1 {
    public final int kind;
    public final LanguageFragment fragment;

    public LanguageAction(int kind, LanguageFragment fragment) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        SupportLanguage language = (SupportLanguage) value;
        switch (this.kind) {
            case 0:
                this.fragment.getViewModel().selectLanguage(language);
                break;
            case 1:
                LanguageFragment.LanguageAdapter adapter = LanguageFragment.access$getLanguageAdapter$p(this.fragment);
                adapter.selectedLanguage = language;
                // notifyDataSetChanged binds every row again against the new selection.
                adapter.notifyDataSetChanged();
                break;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
        return kotlin.Unit.INSTANCE;
    }
}
