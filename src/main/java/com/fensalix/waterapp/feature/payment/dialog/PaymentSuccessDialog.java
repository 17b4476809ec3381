/*
 * Shows a dialog with a single button that closes it. onCreateView inflates the layout.
 * onViewCreated then resolves the dismiss button through viewCache and attaches
 * DismissClickHandler with bindClick. onDestroyView and onViewDestroyed both clear viewCache, so a
 * later view creation finds its button in the new hierarchy rather than reusing an old one.
 */
package com.fensalix.waterapp.feature.payment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;

import java.util.HashMap;

import app.core.Analytics;
import app.core.UiUtilsKt;
import app.core.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    public final class PaymentSuccessDialog extends BaseDialog {
        public HashMap viewCache;

        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            if (layoutInflater == null) {
                Intrinsics.throwParameterIsNullException("inflater");
                throw null;
            }
            // Passing false for attachToRoot leaves attaching the view to the fragment framework.
            return layoutInflater.inflate(2131558479, viewGroup, false);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Emptying the cache releases the button from the destroyed view hierarchy.
            HashMap hashMap = this.viewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }

        @Override
        public void onViewCreated(View view, Bundle bundle) {
            View dismissView = null;
            if (view == null) {
                Intrinsics.throwParameterIsNullException("view");
                throw null;
            }
            super.onViewCreated(view, bundle);
            // A cached button is used directly. Otherwise the root view is searched and the result
            // is cached, and if there is no root view, dismissView remains null.
            int dismissBtn = R.id.dismissBtn;
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }
            View cached = (View) this.viewCache.get(Integer.valueOf(dismissBtn));
            if (cached == null) {
                View root = getView();
                if (root != null) {
                    cached = root.findViewById(dismissBtn);
                    this.viewCache.put(Integer.valueOf(dismissBtn), cached);
                    dismissView = cached;
                }
            } else {
                dismissView = cached;
            }
            Button button = (Button) dismissView;
            Intrinsics.checkNotNullExpressionValue(button, "dismissBtn");
            // bindClick tags the tap with the CLICK analytics event and routes it to
            // DismissClickHandler.
            UiUtilsKt.bindClick(button, Analytics.Event.CLICK, new DismissClickHandler());
        }

        @Override
        public void onViewDestroyed() {
            HashMap hashMap = this.viewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }

        private final class DismissClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
            public DismissClickHandler() {
                super(1);
            }

            @Override
            public Unit invoke(View view) {
                // The clicked view is only null-checked; any non-null view dismisses the dialog.
                if (view != null) {
                    PaymentSuccessDialog.this.dismiss();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwParameterIsNullException("it");
                throw null;
            }
        }
    }
