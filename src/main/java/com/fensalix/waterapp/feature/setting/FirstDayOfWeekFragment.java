/*
 * Lets the user pick the first day of the week from a seven-row list. Each row shows the short day
 * name in the app language, and the currently stored day is checked. A tap updates the adapter's
 * selection and rebinds every row. It also writes the day into AppSettings, both the field and the
 * "setting_first_day_of_week" preference, and emits it on firstDayOfWeekSubject. The dismiss
 * button and the view model's dismissEvent close the screen. Views are found through a per-view
 * cache that is cleared whenever the view is destroyed.
 */
package com.fensalix.waterapp.feature.setting;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseFragment;

import java.util.HashMap;

import app.core.Analytics;
import app.core.AppSettings;
import app.core.DismissClickListener;
import app.core.DismissObserver;
import app.core.NetworkAwareViewModel;
import app.core.SpacingItemDecoration;
import app.core.UiUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class FirstDayOfWeekFragment extends BaseFragment {
  public HashMap _$_findViewCache;
  public final Lazy viewModel$delegate;
  /**
   * The adapter lives as long as the fragment, not its view, so it is reused when the view is
   * recreated.
   */
  public final FirstDayOfWeekFragment.DayAdapter adapter;

  public FirstDayOfWeekFragment() {
    this.viewModel$delegate = LazyKt.lazy(new Function0<FirstDayOfWeekViewModel>() {
      @Override
      public FirstDayOfWeekViewModel invoke() {
        return (FirstDayOfWeekViewModel) LifecycleOwnerExtKt.getViewModel(FirstDayOfWeekFragment.this, Reflection.getOrCreateKotlinClass(FirstDayOfWeekViewModel.class), null, null);
      }
    });
    this.adapter = new FirstDayOfWeekFragment.DayAdapter();
  }

  public View _$_findCachedViewById(int id) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View) this._$_findViewCache.get(id);
    if (view == null) {
      View root = this.getView();
      if (root == null) {
        // Before onCreateView or after the view is gone, nothing is cached and null is returned.
        return null;
      }

      view = root.findViewById(id);
      this._$_findViewCache.put(id, view);
    }

    return view;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_first_day_of_week, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Analytics.INSTANCE.track(Analytics.Screen.INSTANCE);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    HashMap cache = this._$_findViewCache;
    if (cache != null) {
      // Clearing drops references to the old hierarchy so a recreated view never gets stale cached
      // widgets.
      cache.clear();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    FrameLayout titleLayout = (FrameLayout) this._$_findCachedViewById(R.id.titleLo);
    UiUtilsKt.setTopMargin(titleLayout, BaseFragment.counter);
    // setHasStableIds throws while the adapter has registered observers; because the adapter can
    // still be attached from an earlier view, the flag is set only once.
    if (!this.adapter.hasStableIds()) {
      this.adapter.setHasStableIds(true);
    }
    // The stored value uses the same 1-to-7 numbering as selectedPosition, so the matching row
    // shows the check.
    this.adapter.selectedPosition = this.getSettings().firstDayOfWeek;
    RecyclerView dayList = (RecyclerView) this._$_findCachedViewById(R.id.dayRv);
    Context context = this.requireContext();
    dayList.setLayoutManager(new LinearLayoutManager(context));
    dayList = (RecyclerView) this._$_findCachedViewById(R.id.dayRv);
    dayList.setAdapter(this.adapter);
    dayList = (RecyclerView) this._$_findCachedViewById(R.id.dayRv);
    context = this.requireContext();
    Context resourceContext = this.requireContext();
    Resources resources = resourceContext.getResources();
    // This is one density-independent pixel converted to whole pixels, e.g. density 2.75 gives
    // 2.75, rounded to a 3 px divider.
    int dividerHeight = MathKt.roundToInt(resources.getDisplayMetrics().density * 1.0F);
    int dividerColor = ContextCompat.getColor(this.requireContext(), R.color.divider);
    dayList.addItemDecoration(new SpacingItemDecoration(context, dividerHeight, dividerColor));
    ((ImageButton) this._$_findCachedViewById(R.id.dismissIb)).setOnClickListener(new DismissClickListener(this));
    UiUtilsKt.observeIgnoreNull(((FirstDayOfWeekViewModel) this.viewModel$delegate.getValue()).dismissEvent, this, new DismissObserver(this));
  }

  @Override
  public void onViewDestroyed() {
    HashMap cache = this._$_findViewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  /**
   * selectedPosition starts at 0 and is set from the stored setting when the view is created.
   */
  public final class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Day of week (1 = Monday ... 7 = Sunday) that is currently checked
    public int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      final FirstDayOfWeekFragment.DayViewHolder vh = (FirstDayOfWeekFragment.DayViewHolder) viewHolder;
      DateTime now = new DateTime();
      // Rows are numbered from 0 and Joda days from 1, so row 0 is Monday and row 6 is Sunday.
      int dayOfWeek = position + 1;
      // The date moves to that weekday within the current week and is used only to format the day
      // name.
      DateTime day = now.withDayOfWeek(dayOfWeek);
      TextView dayText = vh.dayText;
      DateTimeFormatter formatter = DateTimeFormat.forPattern("EEE");
      dayText.setText(formatter.withLocale(FirstDayOfWeekFragment.this.getSettings().language.getLocale()).print(day));
      ImageView checkIcon = vh.checkIcon;
      // INVISIBLE keeps the icon's space so the row text does not shift.
      checkIcon.setVisibility(dayOfWeek == this.selectedPosition ? View.VISIBLE : View.INVISIBLE);
      vh.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View clicked) {
          // The current adapter position is read at click time, not the one captured when bound,
          // so the result is right after rebinding. For example, a tap on row 2 gives 3, which is
          // Wednesday.
          DayAdapter.this.selectedPosition = vh.getAdapterPosition() + 1;
          // A full rebind is needed so the row that was checked before hides its icon.
          DayAdapter.this.notifyDataSetChanged();
          NetworkAwareViewModel viewModel = (FirstDayOfWeekViewModel) viewModel$delegate.getValue();
          int firstDayOfWeek = DayAdapter.this.selectedPosition;
          AppSettings appSettings = viewModel.arguments.getSettings();
          appSettings.firstDayOfWeek = firstDayOfWeek;
          // The setting is updated in three places, the field, the stored preference and the
          // subject, so readers of any of them see the new day.
          appSettings.putSetting("setting_first_day_of_week", firstDayOfWeek);
          appSettings.firstDayOfWeekSubject.onNext(firstDayOfWeek);
          Analytics.INSTANCE.track(Analytics.Event.INSTANCE);
        }
      });
    }

    @Override
    public int getItemCount() {
      // Always seven rows, one per weekday.
      return 7;
    }

    @Override
    public long getItemId(int position) {
      // Positions never move, so the position itself serves as the stable id.
      return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_day_of_week, parent, false);
      return new FirstDayOfWeekFragment.DayViewHolder(view);
    }
  }

  public static final class DayViewHolder extends RecyclerView.ViewHolder {
    public final TextView dayText;
    public final ImageView checkIcon;

    public DayViewHolder(View itemView) {
      super(itemView);
      this.dayText = (TextView) itemView.findViewById(R.id.dayTxt);
      this.checkIcon = (ImageView) itemView.findViewById(R.id.checkIv);
    }
  }
}
