/*
 * Premium unlock screen. On view creation it pads the title, sets up a paged feature carousel,
 * builds a notice text with one help link, wires the dismiss, unlock, restore and title long-press
 * handlers, and observes state, event and view-event streams from PremiumViewModel. The view model
 * is created lazily on the first getViewModel call, which happens in onViewCreated. Lookups go
 * through viewCache2, because findCachedView and onViewDestroyed are overridden. Each view
 * creation finishes by stamping the static sessionStart.
 */
package com.fensalix.waterapp.feature.payment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseFragment;
import com.fensalix.waterapp.ui.TextImageView;

import java.util.HashMap;
import java.util.Objects;

import androidx.lifecycle.ViewModelStoreOwner;

import app.core.DismissClickListener;
import app.core.EventParams.UnlockPremium;
import app.core.Intrinsics;
import app.core.NoticeLinkHandler;
import app.core.NullSafeObserver;
import app.core.PremiumClickListener;
import app.core.PremiumEventHandler;
import app.core.PremiumPageChangeCallback;
import app.core.PremiumPageTransformer;
import app.core.PremiumPagerAdapter;
import app.core.PremiumStateHandler;
import app.core.PremiumViewEventHandler;
import app.core.PremiumViewModel;
import app.core.TitleLongClickListener;
import app.core.UiUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PremiumFragment extends BasePremiumFragment {
    /**
     * Holder with no members of its own.
     */
    public final static Companion Companion = new Companion(null);
    /**
     * Static, so every instance shares it and it outlives the fragment. It is replaced each time
     * onViewCreated finishes.
     */
    public static UnlockPremium sessionStart;
    /**
     * Produces the PremiumViewModel through ViewModelInitializer on first access, then keeps
     * returning that instance.
     */
    public final Lazy viewModelLazy;

    /**
     * View cache for this screen. It is used in place of the inherited viewCache by the overrides
     * below.
     */
    public HashMap viewCache2;
    /**
     * One-element array that holds the reference for the viewModel property; getViewModel reads
     * index 0.
     */
    public static final KProperty[] $delegatedProperties;

    public PremiumFragment() {
        super();
        // Supplies this fragment as the ViewModelStoreOwner. ViewModelInitializer stores it as
        // ownerProvider.
        final class ViewModelOwnerProvider extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
            @Override
            public ViewModelStoreOwner invoke() {
                return PremiumFragment.this;
            }

            ViewModelOwnerProvider() {
                super(0);
            }
        }
        ViewModelOwnerProvider ownerProvider = new ViewModelOwnerProvider();
        // Kotlin's lazy(initializer) is synchronized by default, so the initializer runs at most
        // once even when getViewModel is called from several threads.
        this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer(this, null, ownerProvider));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedState) {
        String helpUrl;
        if(view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }

        super.onViewCreated(view, savedState);
        FrameLayout titleLo = (FrameLayout)this.findCachedView(R.id.titleLo);
        Intrinsics.checkExpressionValueIsNotNull(titleLo, "titleLo");
        Objects.requireNonNull(BaseFragment.Companion);
        // Only the top edge is padded, by BaseFragment.counter; requireNonNull just checks that
        // the companion exists.
        titleLo.setPadding(0, BaseFragment.counter, 0, 0);
        ((ImageButton)this.findCachedView(R.id.dismissIb)).setOnClickListener(new DismissClickListener(this));
        PremiumPagerAdapter pagerAdapter = new PremiumPagerAdapter();
        ViewPager2 viewPager = (ViewPager2)this.findCachedView(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        viewPager.setAdapter(pagerAdapter);
        ViewPager2 viewPager2 = (ViewPager2)this.findCachedView(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager2, "viewPager");
        // ViewPager2 keeps up to five pages on each side of the current one attached, instead of
        // recreating them while swiping.
        viewPager2.setOffscreenPageLimit(5);
        ViewPager2 viewPager3 = (ViewPager2)this.findCachedView(R.id.viewPager);
        PremiumPageTransformer pageTransformer = new PremiumPageTransformer();
        viewPager3.setPageTransformer(pageTransformer);
        viewPager3 = (ViewPager2)this.findCachedView(R.id.viewPager);
        // The callback gets both the fragment and the adapter, so it can act on page changes with
        // both in reach.
        PremiumPageChangeCallback pageCallback = new PremiumPageChangeCallback(this, pagerAdapter);
        viewPager3.registerOnPageChangeCallback(pageCallback);
        // href of the link appended to the notice text below.
        helpUrl = "https://faq.example/WaterDo/articles/83";
        // The format argument fills the tutorial string, and the result becomes the visible link
        // text.
        String channel = getString(2131886726, "Google Play");
        Intrinsics.checkExpressionValueIsNotNull(channel, "getString(R.string.premi\u2026se_tutorial_text, method)");
        String html = getString(2131886720);
        Intrinsics.checkExpressionValueIsNotNull(html, "getString(R.string.premi\u2026_note_description_global)");
        // Html.fromHtml folds raw newlines into spaces, so they are turned into <br/> first.
        // Example: "A\nB" becomes "A<br/>B <a href=...>text</a>", with the link on the second line
        // after a space.
        Spanned textWithLink = Html.fromHtml(html.replace("\n", "<br/>") + " <a href=\"" + helpUrl + "\">" + channel + "</a>");
        TextView noticeTxt = (TextView)this.findCachedView(R.id.noticeTxt);
        Intrinsics.checkExpressionValueIsNotNull(noticeTxt, "noticeTxt");
        Intrinsics.checkExpressionValueIsNotNull(textWithLink, "textWithLink");
        // The spanned text passes through interceptUrlSpans, with a NoticeLinkHandler bound to
        // this fragment, before it is displayed.
        noticeTxt.setText(UiUtilsKt.interceptUrlSpans(textWithLink, new NoticeLinkHandler(this)));
        noticeTxt = (TextView)this.findCachedView(R.id.noticeTxt);
        Intrinsics.checkExpressionValueIsNotNull(noticeTxt, "noticeTxt");
        // Without LinkMovementMethod the link would render but taps would not reach its span.
        noticeTxt.setMovementMethod(LinkMovementMethod.getInstance());
        ((Button)this.findCachedView(R.id.unlockBtn)).setOnClickListener(new PremiumClickListener(0, this));
        ((TextView)this.findCachedView(R.id.restoreTxt)).setOnClickListener(new PremiumClickListener(1, this));
        ((TextImageView)this.findCachedView(R.id.titleTiv)).setOnLongClickListener(new TitleLongClickListener(this));
        // The view model is built here on the first access of viewModelLazy.
        LiveData<Boolean> stateData = this.getViewModel().stateData;
        PremiumStateHandler stateHandler = new PremiumStateHandler(this);
        if(stateData == null) {
            Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
            throw null;
        }
        // State and events are bound to the view lifecycle, like viewEventData below, so their
        // observers stop with the view.
        stateData.observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(stateHandler));
        // observeEvent receives the view lifecycle owner, so the handler stops together with this
        // view.
        LiveData eventLiveData = this.getViewModel().eventData;
        PremiumEventHandler eventHandler = new PremiumEventHandler(this);
        if(eventLiveData == null) {
            Intrinsics.throwParameterIsNullException("$this$observeEvent");
            throw null;
        }
        UiUtilsKt.observeEvent(eventLiveData, this.getViewLifecycleOwner(), eventHandler);
        // The same local variable is reused for the view-event stream, which gets its own handler.
        eventLiveData = this.getViewModel().viewEventData;
        LifecycleOwner getViewLifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkExpressionValueIsNotNull(getViewLifecycleOwner, "viewLifecycleOwner");
        PremiumViewEventHandler errorHandler = new PremiumViewEventHandler(this);
        if(eventLiveData == null) {
            Intrinsics.throwParameterIsNullException("$this$observeEvent");
            throw null;
        }
        UiUtilsKt.observeEvent(eventLiveData, getViewLifecycleOwner, errorHandler);
        // Set last, after all bindings are in place. The timestamp is in milliseconds since the
        // epoch.
        PremiumFragment.sessionStart = new UnlockPremium(System.currentTimeMillis(), false, 2);
    }

    @Override
    public void onViewDestroyed() {
        HashMap hashMap = this.viewCache2;
        if(hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Same lookup as the base class, but stored in viewCache2, so the inherited viewCache is never
     * filled by this screen.
     */
    @Override
    public View findCachedView(int i) {
        if(this.viewCache2 == null) {
            this.viewCache2 = new HashMap();
        }

        View view = (View)this.viewCache2.get(Integer.valueOf(i));
        if(view == null) {
            View view2 = this.getView();
            if(view2 == null) {
                return null;
            }

            view = view2.findViewById(i);
            this.viewCache2.put(Integer.valueOf(i), view);
        }

        return view;
    }

    /**
     * The first call runs ViewModelInitializer; later calls return the cached instance.
     */
    public final PremiumViewModel getViewModel() {
        Lazy viewModel = this.viewModelLazy;
        KProperty property = PremiumFragment.$delegatedProperties[0];
        return (PremiumViewModel)viewModel.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView already reaches this override through the base class, so this second
        // call finds viewCache2 empty.
        this.onViewDestroyed();
    }

    static {
        // Built once when the class loads; it describes the viewModel property and the getter that
        // backs it.
        $delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PremiumFragment.class), "viewModel", "getViewModel()Lcom/fensalix/waterapp/feature/payment/PremiumViewModel;"))};
    }

    /**
     * Constructed once with a null marker to fill the static Companion field.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
