/*
 * Runs a quick task-creation form: each resume focuses the title and raises the keyboard, and
 * onViewCreated binds click listeners and LiveData observers to three view models that are
 * resolved lazily on first access. Title, tag and date values reach the views through observers,
 * while results from the tag picker and date screens arrive through observeEvent. Submitting hides
 * the keyboard, copies the task's date values into the date view model and navigates with the
 * set-date-values action. Views are cached by id, and the cache is cleared when the view is
 * destroyed.
 */
package com.fensalix.waterapp.feature.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.ActionOnlyNavDirections;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseFragment;
import com.fensalix.waterapp.ui.TextImageView;

import java.util.HashMap;

import app.core.NewTaskViewModel;
import app.core.NullSafeObserver;
import app.core.ObserverBinding;
import app.core.ProgressColorObserver;
import app.core.QuickCreateClickListener;
import app.core.QuickCreateObserver;
import app.core.SaveClickListener;
import app.core.TagSelectionViewModel;
import app.core.TaskDateEventObserver;
import app.core.TaskDateViewModel;
import app.core.TitleTextWatcher;
import app.core.UiUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

public final class QuickCreateTaskFragment extends BaseFragment {
  /**
   * Property references for the three lazily delegated view models, in the same order as the three
   * delegate fields below.
   */
  public static final KProperty1[] $$delegatedProperties = new KProperty1[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(QuickCreateTaskFragment.class), "viewModel", "getViewModel()Lcom/fensalix/waterapp/feature/widget/QuickCreateTaskViewModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(QuickCreateTaskFragment.class), "tagViewModel", "getTagViewModel()Lcom/fensalix/waterapp/feature/tag/TagPickerViewModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(QuickCreateTaskFragment.class), "taskDateViewModel", "getTaskDateViewModel()Lcom/fensalix/waterapp/feature/task/edit/TaskDateViewModel;"))};
  /**
   * Each delegate builds its view model for this fragment on the first getValue and returns that
   * same instance afterwards.
   */
  public final Lazy viewModel$delegate = LazyKt.lazy(new QuickCreateTaskViewModelLazy(this, null, null));
  public final Lazy tagViewModel$delegate = LazyKt.lazy(new TagPickerViewModelLazy(this, null, null));
  public final Lazy taskDateViewModel$delegate = LazyKt.lazy(new TaskDateViewModelLazy(this, null, null));
  public HashMap _$_findViewCache;

  /** Hides the keyboard, hands the task's date values to the date view model and navigates on. */
  public static final void access$hideKeyboardAndSubmit(final QuickCreateTaskFragment $this) {
    final Context context = $this.requireContext();
    final Activity activity = $this.requireActivity();
    final View currentFocus = activity.getCurrentFocus();
    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
    if (inputMethodManager != null) {
      IBinder windowToken;
      // Uses the window token of whichever view currently has focus; with no focused view, null is
      // passed.
      if (currentFocus != null) {
        windowToken = currentFocus.getWindowToken();
      } else {
        windowToken = null;
      }

      inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    TaskDateViewModel taskDateViewModel = (TaskDateViewModel) $this.taskDateViewModel$delegate.getValue();
    // Hands the current task's date values to the date view model, then navigates with the
    // set-date-values action.
    taskDateViewModel.setDateValues($this.getViewModel().task.getDateValues());
    UiUtilsKt.navigateSafe($this.getNavController(), new ActionOnlyNavDirections(R.id.action_set_date_values));
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_quick_create_task, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cached views belong to the destroyed hierarchy; clearing the cache makes later lookups
    // search the new view.
    if (this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    ((EditText) this._$_findCachedViewById(R.id.quick_create_edt_title)).requestFocus();
    Context context = this.requireContext();
    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
    if (inputMethodManager != null) {
      // The flags are SHOW_FORCED (2) and HIDE_IMPLICIT_ONLY (1); toggleSoftInput flips the
      // keyboard's state, so it opens when hidden.
      inputMethodManager.toggleSoftInput(2, 1);
    }

  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((FrameLayout) this._$_findCachedViewById(R.id.quick_create_lo_root)).setOnClickListener(new QuickCreateClickListener(2, this));
    ((ImageButton) this._$_findCachedViewById(R.id.quick_create_ib_save)).setOnClickListener(new SaveClickListener(this));
    LiveData titleLiveData = this.getViewModel().titleLiveData;
    QuickCreateObserver titleObserver = new QuickCreateObserver(this);
    titleLiveData.observe(this, new NullSafeObserver<>(titleObserver));
    TextView titleEdit = (EditText) this._$_findCachedViewById(R.id.quick_create_edt_title);
    titleEdit.addTextChangedListener(new TitleTextWatcher(this));
    LiveData tagLiveData = this.getViewModel().tagLiveData;
    // ObserverBinding also takes a case number: 0 for the task's tag value, 1 for the tag picker's
    // result.
    ObserverBinding tagObserver = new ObserverBinding(0, this);
    tagLiveData.observe(this, new NullSafeObserver<>(tagObserver));
    ((TextImageView) this._$_findCachedViewById(R.id.quick_create_tiv_tag)).setOnClickListener(new QuickCreateClickListener(3, this));
    MutableLiveData tagResult = ((TagSelectionViewModel) this.tagViewModel$delegate.getValue()).tagResult;
    ObserverBinding tagResultObserver = new ObserverBinding(1, this);
    UiUtilsKt.observeEvent(tagResult, this, tagResultObserver);
    int yesTextColor = ContextCompat.getColor(this.requireContext(), R.color.button_text);
    // #59000000 is black at alpha 0x59, which is 89 of 255, about 35 percent opacity.
    int dimColor = Color.parseColor("#59000000");
    // The observer receives the button text color and the dim color together with every change to
    // the date values.
    this.getViewModel().dateValuesLiveData.observe(this, new ProgressColorObserver(this, yesTextColor, dimColor));
    TextImageView[] dateViews = new TextImageView[]{(TextImageView) this._$_findCachedViewById(R.id.quick_create_tiv_date), (TextImageView) this._$_findCachedViewById(R.id.quick_create_tiv_reminder)};

    for (int i = 0; i < 2; ++i) {
      dateViews[i].setOnClickListener(new QuickCreateClickListener(0, this));
    }

    ((TextImageView) this._$_findCachedViewById(R.id.quick_create_tiv_repeating)).setOnClickListener(new QuickCreateClickListener(1, this));
    // Results from the date screen come back as events on the date view model's result LiveData.
    MutableLiveData dateValuesResult = ((TaskDateViewModel) this.taskDateViewModel$delegate.getValue()).getDateValuesResultLiveData();
    TaskDateEventObserver dateObserver = new TaskDateEventObserver(this);
    UiUtilsKt.observeEvent(dateValuesResult, this, dateObserver);
  }

  /**
   * Clears the same cache as onDestroyView; clearing it a second time just leaves it empty.
   */
  @Override
  public void onViewDestroyed() {
    if (this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }

  }

  public final NewTaskViewModel getViewModel() {
    Lazy delegate = this.viewModel$delegate;
    return (NewTaskViewModel) delegate.getValue();
  }

  /**
   * Looks each id up once in the fragment's view and caches it. Before the view exists or after it
   * is gone, getView is null and this returns null without caching; an id that is not found stores
   * null and is searched again next time.
   */
  public View _$_findCachedViewById(int id) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View) this._$_findViewCache.get(id);
    if (view == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }

      view = root.findViewById(id);
      this._$_findViewCache.put(id, view);
    }

    return view;
  }
}
