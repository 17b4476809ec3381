/*
 * Receives each list of languages the observed value emits and replaces the screen adapter's
 * contents with it.
 */
package app.core;

import com.fensalix.waterapp.feature.setting.lang.LanguageFragment;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the language screen's list with the languages the view model offers.
 */
public final class LanguageListAction extends Lambda implements Function1 {
    public final LanguageFragment fragment;

    public LanguageListAction(LanguageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        LanguageFragment.LanguageAdapter adapter = LanguageFragment.access$getLanguageAdapter$p(this.fragment);
        // Clearing before adding replaces rather than appends, and an empty list leaves the
        // adapter empty; notifyDataSetChanged then redraws every row.
        adapter.languageList.clear();
        adapter.languageList.addAll((List<SupportLanguage>) value);
        adapter.notifyDataSetChanged();
        return kotlin.Unit.INSTANCE;
    }
}
