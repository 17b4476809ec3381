package app.core;

import com.fensalix.waterapp.app.mvvm.BaseFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Closes a settings page when its view model asks to: goes back up.
 */
public final class DismissObserver extends Lambda implements Function1 {
    public final BaseFragment fragment;

    public DismissObserver(BaseFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object dismiss) {
        this.fragment.getNavController().navigateUp();
        return kotlin.Unit.INSTANCE;
    }
}
