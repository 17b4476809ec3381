/*
 * Maps a row kind to a navigation: both kinds open the same introduction dialog action, with topic
 * 1 or 2, through navigateSafe on the guide fragment's controller.
 */
package app.core;

import android.view.View;

import com.fensalix.waterapp.feature.setting.guide.GuideFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Click on a guide row: kind 0 opens the introduction dialog on the concepts (topic 1), kind 1 on
 * the tips (topic 2).
 */
public final class GuideAction extends Lambda implements Function1 {
    public final int kind;
    /**
     * Kept as Object and cast in invoke; anything other than a GuideFragment fails there with
     * ClassCastException.
     */
    public final Object fragment;

    public GuideAction(int kind, Object fragment) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object view) {
        GuideFragment guideFragment = (GuideFragment) this.fragment;
        switch (this.kind) {
            case 0:
                UiUtilsKt.navigateSafe(guideFragment.getNavController(), new IntroductionDialogAction(1));
                break;
            case 1:
                UiUtilsKt.navigateSafe(guideFragment.getNavController(), new IntroductionDialogAction(2));
                break;
            // A kind other than 0 or 1 throws a NullPointerException through throw null.
            default:
                throw null;
        }
        return kotlin.Unit.INSTANCE;
    }
}
