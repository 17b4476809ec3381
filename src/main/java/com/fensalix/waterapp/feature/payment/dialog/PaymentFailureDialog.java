/*
 * Shows a dialog that puts a required error-message argument into linked text and offers a button
 * that opens in-app support. The message comes from errorMessageDelegate, a lazy value built on
 * ErrorMessageProvider. The arguments bundle is therefore read on the first getValue call, in
 * onViewCreated, and that string is kept for the life of the fragment instance. onViewCreated
 * sends link taps to ContentLinkHandler, which navigates to a web-link destination, and
 * contact-button taps to ContactClickHandler. findCachedView and the two teardown callbacks share
 * viewCache.
 */
package com.fensalix.waterapp.feature.payment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;

import java.util.HashMap;

import app.core.Analytics;
import app.core.IntercomSupport;
import app.core.PaymentFailureDialogArgs;
import app.core.SessionManager;
import app.core.UiUtilsKt;
import app.core.User;
import app.core.WebLinkDirections;
import kotlin.Lazy;
import app.core.eo5;
import app.core.Intrinsics;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

    public final class PaymentFailureDialog extends BaseDialog {
        /**
         * Holds one reflective reference, to this class's errorMessage property, described by its
         * name and getter signature.
         */
        public static final KProperty1[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PaymentFailureDialog.class), "errorMessage", "getErrorMessage()Ljava/lang/String;"))};
        public HashMap viewCache;
        public final Lazy errorMessageDelegate;

        public PaymentFailureDialog() {
            // The provider does not run yet, so a missing or bad argument only shows up when the
            // value is first read in onViewCreated.
            this.errorMessageDelegate = LazyKt.lazy(new ErrorMessageProvider());
        }

        /**
         * Returns the cached view for the id, or searches the root view and caches the result. It
         * returns null without caching when there is no root view, and a null search result is
         * stored, so that id is searched again next time.
         */
        public View findCachedView(int i) {
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }
            View view = (View) this.viewCache.get(Integer.valueOf(i));
            if (view == null) {
                View view2 = getView();
                if (view2 == null) {
                    return null;
                }
                view = view2.findViewById(i);
                this.viewCache.put(Integer.valueOf(i), view);
            }
            return view;
        }

        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            if (layoutInflater == null) {
                Intrinsics.throwParameterIsNullException("inflater");
                throw null;
            }
            // attachToRoot is false; the fragment framework attaches the returned view to the
            // container.
            return layoutInflater.inflate(2131558477, viewGroup, false);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Emptying the cache here keeps a recreated view from being served views of the
            // destroyed hierarchy.
            HashMap hashMap = this.viewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }

        @Override
        public void onViewCreated(View view, Bundle bundle) {
            if (view == null) {
                Intrinsics.throwParameterIsNullException("view");
                throw null;
            }
            super.onViewCreated(view, bundle);
            TextView textView = (TextView) findCachedView(R.id.contentTxt);
            Intrinsics.checkNotNullExpressionValue(textView, "contentTxt");
            Object[] formatArgs = new Object[1];
            // The first read runs ErrorMessageProvider, so argument errors are thrown from here.
            // The string becomes the only element of formatArgs passed with the string resource.
            formatArgs[0] = (String) this.errorMessageDelegate.getValue();
            textView.setText(UiUtilsKt.interceptUrlSpans(eo5.P(this, 2131886717, formatArgs), new ContentLinkHandler()));
            TextView textView2 = (TextView) findCachedView(R.id.contentTxt);
            Intrinsics.checkNotNullExpressionValue(textView2, "contentTxt");
            // LinkMovementMethod is what makes a TextView deliver taps to its clickable spans;
            // without it the links would be inert.
            textView2.setMovementMethod(LinkMovementMethod.getInstance());
            Button button = (Button) findCachedView(R.id.contactBtn);
            Intrinsics.checkNotNullExpressionValue(button, "contactBtn");
            // The button's taps pass through bindClick with the CLICK analytics event to
            // ContactClickHandler.
            UiUtilsKt.bindClick(button, Analytics.Event.CLICK, new ContactClickHandler());
        }

        @Override
        public void onViewDestroyed() {
            HashMap hashMap = this.viewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }

        private final class ContactClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
            public ContactClickHandler() {
                super(1);
            }

            @Override
            public Unit invoke(View view) {
                // Only a logged-in session supplies a user; otherwise support is opened with null.
                User user = null;
                if (view != null) {
                    Context requireContext = PaymentFailureDialog.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    SessionManager sessionManager = SessionManager.INSTANCE;
                    if (sessionManager.isLoggedIn()) {
                        user = sessionManager.getUser();
                    }
                    IntercomSupport.showSupport(requireContext, user);
                    // Dismissing right after showSupport means each contact tap also closes the
                    // dialog.
                    PaymentFailureDialog.this.dismiss();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwParameterIsNullException("it");
                throw null;
            }
        }

        private final class ContentLinkHandler extends Lambda<Unit> implements Function1<String, Unit> {
            public ContentLinkHandler() {
                super(1);
            }

            @Override
            public Unit invoke(String str) {
                if (str != null) {
                    BaseDialog dialog = PaymentFailureDialog.this;
                    // The URL from the tapped span becomes a WebLinkDirections that navigateSafe
                    // hands to this dialog's nav controller.
                    UiUtilsKt.navigateSafe(dialog.getNavController(), new WebLinkDirections(str));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwParameterIsNullException("it");
                throw null;
            }
        }

        // Reads the required "errorMessage" navigation argument.
        private final class ErrorMessageProvider extends Lambda<String> implements Function0<String> {
            public ErrorMessageProvider() {
                super(0);
            }

            @Override
            public String invoke() {
                // A dialog created without an arguments bundle reaches throwNpe here, so this
                // dialog must always be opened with arguments.
                Bundle arguments = PaymentFailureDialog.this.getArguments();
                if (arguments != null) {
                    Intrinsics.checkNotNullExpressionValue(arguments, "arguments!!");
                    // The class loader is set before any read so the bundle unpacks its contents
                    // with the loader of the args class.
                    arguments.setClassLoader(PaymentFailureDialogArgs.class.getClassLoader());
                    // An absent key and a present null value fail with different messages. For
                    // example, a bundle holding errorMessage "Timeout" returns "Timeout", one
                    // without the key reports it missing, and one mapping it to null reports a
                    // null value.
                    if (arguments.containsKey("errorMessage")) {
                        String string = arguments.getString("errorMessage");
                        if (string != null) {
                            new PaymentFailureDialogArgs(string);
                            return string;
                        }
                        throw new IllegalArgumentException("Argument \"errorMessage\" is marked as non-null but was passed a null value.");
                    }
                    throw new IllegalArgumentException("Required argument \"errorMessage\" is missing and does not have an android:defaultValue");
                }
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
