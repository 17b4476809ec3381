/*
 * Shows a dialog with linked text and a button that opens in-app support. onCreateView inflates
 * the layout. onViewCreated then fills the text view and wires two handlers: ContentLinkHandler
 * receives each tapped link's URL and navigates to a web-link destination, and ContactClickHandler
 * opens support and closes the dialog. Views are found through findCachedView, which shares the
 * viewCache map with the two teardown callbacks that empty it, so lookups only hold good between
 * view creation and destruction.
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
import app.core.SessionManager;
import app.core.UiUtilsKt;
import app.core.User;
import app.core.WebLinkDirections;
import app.core.eo5;
import app.core.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    public final class PaymentCanceledDialog extends BaseDialog {
        public static final int ZERO;
        public HashMap viewCache;

        static {
            ZERO = 0;
        }

        /**
         * Creates the map on first use, then returns the cached view for the id, or finds it under
         * the fragment's root view and stores it. When no root view exists, as before onCreateView
         * returns or after the view is destroyed, it returns null and caches nothing. A lookup
         * that finds nothing stores null, so the same id is searched again on the next call.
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
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself, while passing the container still gives the layout root its layout
            // parameters.
            return layoutInflater.inflate(2131558476, viewGroup, false);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Dropping the cached views of the old hierarchy means that, if the view is created
            // again, findCachedView searches the new hierarchy instead of returning views from the
            // old one.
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
            // interceptUrlSpans gets the string built from the resource plus a ContentLinkHandler
            // that takes a URL string, and its result is what the text view shows.
            textView.setText(UiUtilsKt.interceptUrlSpans(eo5.P(this, 2131886714), new ContentLinkHandler()));
            TextView textView2 = (TextView) findCachedView(R.id.contentTxt);
            Intrinsics.checkNotNullExpressionValue(textView2, "contentTxt");
            // A TextView does not pass taps to clickable spans without LinkMovementMethod, so
            // without this the links in the text would not respond.
            textView2.setMovementMethod(LinkMovementMethod.getInstance());
            Button button = (Button) findCachedView(R.id.contactBtn);
            Intrinsics.checkNotNullExpressionValue(button, "contactBtn");
            // Taps on the button go through bindClick with the CLICK analytics event and end in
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

        /**
         * Click handler for the contact button; a null view reaches throwParameterIsNullException
         * instead of opening support.
         */
        private final class ContactClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
            public ContactClickHandler() {
                super(1);
            }

            @Override
            public Unit invoke(View view) {
                // user stays null unless the session is logged in, so a signed-out visitor opens
                // support with no user passed.
                User user = null;
                if (view != null) {
                    Context requireContext = PaymentCanceledDialog.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    SessionManager sessionManager = SessionManager.INSTANCE;
                    if (sessionManager.isLoggedIn()) {
                        user = sessionManager.getUser();
                    }
                    IntercomSupport.showSupport(requireContext, user);
                    // Dismissal comes after the support call, so each contact tap both opens
                    // support and closes this dialog.
                    PaymentCanceledDialog.this.dismiss();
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
                    BaseDialog dialog = PaymentCanceledDialog.this;
                    int zero = PaymentCanceledDialog.ZERO;
                    // Each tapped URL is wrapped in WebLinkDirections and passed to navigateSafe
                    // with this dialog's nav controller. A null URL throws instead of navigating.
                    UiUtilsKt.navigateSafe(dialog.getNavController(), new WebLinkDirections(str));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwParameterIsNullException("it");
                throw null;
            }
        }
    }
