/*
 * Shows a dialog that cannot be cancelled and asks whether data may be collected. It fills the
 * hint text with the app name and renders the terms from HTML with clickable links. It wires the
 * agree and refuse buttons to ActionClickListener with actions 0 and 1. The view model is created
 * lazily through ViewModelInitializer, with this dialog as the lifecycle owner.
 */
package com.fensalix.waterapp.ui.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CollectDataDialog extends BaseDialog {

    /**
     * Holds one reflective reference that describes the delegated viewModel property and its
     * getter signature.
     */
    public static final KProperty[] delegatedProperties;

    static{
        delegatedProperties = new KProperty[1];
        delegatedProperties[0] = Reflection.property1(
                new PropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(CollectDataDialog.class),
                        "viewModel",
                        "getViewModel()Lcom/fensalix/waterapp/ui/dialog/CollectDataViewModel;"
                )
        );
    }

    /**
     * Public so that ActionClickListener can reach the view model from its click handler.
     */
    public final Lazy<CollectDataViewModel> viewModelDelegate;

    public CollectDataDialog() {
        // A null qualifier and null parameters mean the view model is resolved by its class alone.
        viewModelDelegate = LazyKt.lazy(new ViewModelInitializer(this, null, null));
        // With cancel disabled, back presses and outside taps do nothing, so the user has to press
        // one of the two buttons.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_collect_data, container, false);
        TextView descTxt = (TextView) rootView.findViewById(R.id.hintTxt);
        // The app name is passed as a format argument into the hint string.
        String string = this.getString(R.string.dialog_collect_crash_hint, this.getString(R.string.app_name));
        descTxt.setText(string);
        TextView termTxt = (TextView) rootView.findViewById(R.id.termTxt);
        termTxt.setText(Html.fromHtml(this.getString(R.string.dialog_collect_crash_terms)));
        termTxt = (TextView) rootView.findViewById(R.id.termTxt);
        // Without LinkMovementMethod, the links produced by Html.fromHtml would show but would not
        // respond to taps.
        termTxt.setMovementMethod(LinkMovementMethod.getInstance());
        ((Button) rootView.findViewById(R.id.agreeBtn)).setOnClickListener(new ActionClickListener(0, this));
        ((Button) rootView.findViewById(R.id.refuseBtn)).setOnClickListener(new ActionClickListener(1, this));

        return rootView;
    }

    /**
     * Kept empty because this dialog has no view cache to clear.
     */
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
