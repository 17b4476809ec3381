/*
 * Shows a dialog for a set of theme ids taken from its fragment arguments. The ids and the view
 * model are both lazy. Reading the view model first reads the ids, because the ids are passed to
 * it as definition parameters. onCreate reads the ids to remove them from the pending list.
 * onCreateView inflates the layout, creates the view model and observes its uiState. A map caches
 * views found by id and is emptied when the view is destroyed.
 */
package com.fensalix.waterapp.feature.collectable.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;
import com.fensalix.waterapp.feature.game.GamePropertyManager;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import app.core.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import core.ThemeApplicableDialogArgs;
import core.ThemeApplicableObserver;
import core.ThemeApplicableViewModel;
import kotlin.collections.ArraysKt;

import java.util.HashMap;

public final class ThemeApplicableDialog extends BaseDialog {
    /**
     * Kotlin property references for the viewModel and themeGids properties, with their JVM getter
     * signatures.
     */
    public static final KProperty[] propertyRefs = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThemeApplicableDialog.class), "viewModel", "getViewModel()Lcom/fensalix/waterapp/feature/collectable/theme/ThemeApplicableViewModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThemeApplicableDialog.class), "themeGids", "getThemeGids()[J"))};
    /**
     * Created on first lookup and maps a view id to the View found for it; it stays null until
     * then.
     */
    public HashMap viewCache;
    public final Lazy viewModel;
    public final Lazy themeGids;

    public ThemeApplicableDialog() {
        // Parameters handed to the view model: the theme ids from the arguments
        final class ViewModelParameters extends Lambda<DefinitionParameters> implements Function0<DefinitionParameters> {
            ViewModelParameters() {
                super(0);
            }

            @Override
            public final DefinitionParameters invoke() {
                // Reading themeGids here runs the argument loader if it has not run yet, so
                // building the view model needs the theme_gid_array argument in place.
                return DefinitionParametersKt.parametersOf(new Object[]{(long[]) ThemeApplicableDialog.this.themeGids.getValue()});
            }
        }
        final ViewModelParameters parameters = new ViewModelParameters();
        final class ViewModelLoader extends Lambda<ThemeApplicableViewModel> implements Function0<ThemeApplicableViewModel> {
            ViewModelLoader() {
                super(0);
            }

            @Override
            public final ThemeApplicableViewModel invoke() {
                // Runs once, on the first viewModel.getValue(); it uses this dialog as the owner,
                // no qualifier, and the id parameters above.
                return (ThemeApplicableViewModel) LifecycleOwnerExtKt.getViewModel(ThemeApplicableDialog.this, Reflection.getOrCreateKotlinClass(ThemeApplicableViewModel.class), null, parameters);
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelLoader());
        final class ThemeGidsLoader extends Lambda<long[]> implements Function0<long[]> {
            ThemeGidsLoader() {
                super(0);
            }

            @Override
            public final long[] invoke() {
                Bundle arguments = ThemeApplicableDialog.this.getArguments();
                if (arguments != null) {
                    Intrinsics.checkExpressionValueIsNotNull(arguments, "arguments!!");
                    // The class loader is set on the bundle before any value is read from it.
                    arguments.setClassLoader(ThemeApplicableDialogArgs.class.getClassLoader());
                    if (arguments.containsKey("theme_gid_array")) {
                        long[] longArray = arguments.getLongArray("theme_gid_array");
                        if (longArray != null) {
                            new ThemeApplicableDialogArgs(longArray);
                            return longArray;
                        }
                        // The key exists but holds null, which is rejected here.
                        throw new IllegalArgumentException("Argument \"theme_gid_array\" is marked as non-null but was passed a null value.");
                    }
                    // The key is absent and there is no fallback value.
                    throw new IllegalArgumentException("Required argument \"theme_gid_array\" is missing and does not have an android:defaultValue");
                }
                // There is no arguments bundle at all, so reading the ids fails with a
                // NullPointerException.
                Intrinsics.throwNpe();
                throw null;
            }
        }
        this.themeGids = LazyKt.lazy(new ThemeGidsLoader());
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * On a miss it searches under getView() and stores the result. If no view exists yet it
     * returns null without caching. A stored null counts as a miss, so the next call searches
     * again.
     */
    public View _$_findCachedViewById(int i) {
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
    public void onCreate(Bundle bundle) {
        // This is the first read of themeGids, so a missing or null argument makes creation fail
        // here.
        super.onCreate(bundle);
        ((GamePropertyManager) this.gamePropertyManager$delegate.getValue()).removePendingGids(ArraysKt.toList((long[]) this.themeGids.getValue()));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        // Inflated with attachToRoot false, so the returned view is attached by the caller. The
        // next statement creates the view model on first access and observes uiState with this
        // dialog as lifecycle owner.
        View view = layoutInflater.inflate(R.layout.dialog_theme_applicable, viewGroup, false);
        ((ThemeApplicableViewModel) this.viewModel.getValue()).uiState.observe(this, new ThemeApplicableObserver(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache so views from the destroyed hierarchy are not returned after the view
        // is created again.
        _$_clearFindViewByIdCache();
    }
}
