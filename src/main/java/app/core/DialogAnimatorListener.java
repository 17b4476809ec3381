package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.ForgetPasswordDialog;

import kotlin.jvm.internal.Ref;

/**
 * At the edge-on point of the recovery dialog's turn, swaps the send page for the reset page and turns the
 * dialog back with its elevation restored.
 */
public final class DialogAnimatorListener extends AnimatorListenerAdapter {
    public final ForgetPasswordDialog fragment;
    public final View decorView;
    public final Ref.FloatRef elevation;

    public DialogAnimatorListener(ForgetPasswordDialog fragment, View decorView, Ref.FloatRef elevation) {
        this.fragment = fragment;
        this.decorView = decorView;
        this.elevation = elevation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment._$_findCachedViewById(R.id.firstLo).setVisibility(View.GONE);
        fragment._$_findCachedViewById(R.id.secondLo).setVisibility(View.VISIBLE);
        decorView.setRotationY(90.0F);
        decorView.animate().rotationY(0.0F).setDuration(500L).setListener(null)
                .withEndAction(() -> decorView.setElevation(elevation.element)).start();
    }
}
