/*
 * Call-to-action dialog for a premium feature. Its window background is transparent, it plays a
 * Lottie animation, and it shows fixed title and description strings. A tap on the CTA button,
 * bound through bindClick with the CTA click type, navigates to a fixed destination through
 * navigateSafe and leaves the dialog open. Child views come from a map of id to View that is
 * filled on first lookup and cleared when the view is destroyed.
 */
package com.fensalix.waterapp.feature.payment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;
import com.fensalix.waterapp.ui.TextImageView;

import java.util.HashMap;

import app.core.Analytics;
import app.core.Intrinsics;
import androidx.navigation.ActionOnlyNavDirections;
import kotlin.Unit;
import app.core.UiUtilsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CtaDialog extends BaseDialog {
    public final static int UNSET = 0;
    /**
     * Cache of id to View for the current view hierarchy. It stays null until the first
     * findCachedView call.
     */
    public HashMap viewCache;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        if(window != null) {
            // The window's default background is replaced, so only the inflated layout's own
            // drawing shows. A dialog without a window skips this step.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        Intrinsics.checkExpressionValueIsNotNull(dialog, "super.onCreateDialog(sav\u2026parent)\n                }");
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
        if(layoutInflater != null) {
            // Not attached here; the dialog framework attaches the returned view.
            return layoutInflater.inflate(2131558461, container, false);
        }

        Intrinsics.throwParameterIsNullException("inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap viewCache = this.viewCache;
        if(viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedState) {
        if(view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }

        super.onViewCreated(view, savedState);
        ((LottieAnimationView)this.findCachedView(R.id.lottie)).playAnimation();
        TextImageView ctaBtn = (TextImageView)this.findCachedView(R.id.ctaBtn);
        Intrinsics.checkExpressionValueIsNotNull(ctaBtn, "ctaBtn");
        // Single-argument function handed to bindClick. The clicked view is only null-checked and
        // is not used.
        final class CtaClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
            @Override
            public Unit invoke(View it) {
                if(it == null) {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }

                // navigateSafe receives the dialog's NavController and an action with no
                // arguments.
                UiUtilsKt.navigateSafe(CtaDialog.this.getNavController(), new ActionOnlyNavDirections(2131361864));
                return Unit.INSTANCE;
            }

            CtaClickHandler() {
                // Arity 1, matching Function1's single View parameter.
                super(1);
            }
        }

        UiUtilsKt.bindClick(ctaBtn, Analytics.ClickType.CTA, new CtaClickHandler());
        TextView featureTitleTxt = (TextView)this.findCachedView(R.id.featureTitleTxt);
        // Both texts come from fixed string resources and are set on every view creation.
        featureTitleTxt.setText(2131886745);
        TextView featureDescriptionTxt = (TextView)this.findCachedView(R.id.featureDescriptionTxt);
        featureDescriptionTxt.setText(2131886744);
    }

    @Override
    public void onViewDestroyed() {
        HashMap hashMap = this.viewCache;
        if(hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Same lookup as BasePremiumFragment.findCachedView, backed by this dialog's own viewCache. It
     * returns null before getView() exists, and null results are searched again on the next call.
     */
    public View findCachedView(int i) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(i));
        if(view == null) {
            View view2 = this.getView();
            if(view2 == null) {
                return null;
            }

            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }

        return view;
    }

}
