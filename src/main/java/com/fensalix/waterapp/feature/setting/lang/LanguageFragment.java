/*
 * Lists the supported languages in a RecyclerView and marks the selected one with a check icon.
 * The list and the selection come from LanguageViewModel LiveData, observed with the view's
 * lifecycle and passed to LanguageListAction and LanguageAction(1, ...). A tapped row hands its
 * language to LanguageAction(0, ...). On back, the language captured when the fragment was built
 * is compared with the current setting: if it is unchanged the screen navigates up, and otherwise
 * the app restarts from the splash screen. Views are cached by id until the view is destroyed.
 */
package com.fensalix.waterapp.feature.setting.lang;

import android.content.Context;
import android.content.Intent;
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
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BackAwareBaseFragment;
import com.fensalix.waterapp.app.mvvm.BaseFragment;
import com.fensalix.waterapp.feature.splash.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.core.LanguageAction;
import app.core.LanguageDismissListener;
import app.core.LanguageListAction;
import app.core.LanguageViewModel;
import app.core.NullSafeObserver;
import app.core.SpacingItemDecoration;
import app.core.SupportLanguage;
import app.core.UiUtilsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;

public final class LanguageFragment extends BackAwareBaseFragment {
  /**
   * Reflection metadata for the single delegated property, viewModel.
   */
  public static final KProperty[] $$delegatedProperties;
  /**
   * Assigned in onViewCreated, so it is null before the first view exists; the static accessor
   * below exposes it outside the class.
   */
  public LanguageAdapter languageAdapter;
  /**
   * Read during construction, before anything on this screen can change the setting, so
   * onBackPressed can detect a change made here.
   */
  public final SupportLanguage initialLanguage = getSettings().language;
  public HashMap viewCache;
  /**
   * The null qualifier and parameters reach the loader, which does not use them.
   */
  public final Lazy<LanguageViewModel> viewModelLazy = LazyKt.lazy(new LanguageViewModelLoader(this, null, null));

  static {
    KProperty[] arrayOfKProperty = new KProperty[1];
    arrayOfKProperty[0] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LanguageFragment.class), "viewModel", "getViewModel()Lcom/fensalix/waterapp/feature/setting/lang/LanguageViewModel;"));
    $$delegatedProperties = arrayOfKProperty;
  }

  public static final LanguageAdapter access$getLanguageAdapter$p(LanguageFragment fragment)
  {
    return fragment.languageAdapter;
  }

  @Override
  public void onBackPressed()
  {
    if (Intrinsics.areEqual(initialLanguage, getSettings().language))
    {
      getNavController().navigateUp();
      return;
    }
    // The language changed: restart from the splash screen in a fresh task.
    Intent intent = new Intent(requireContext(), SplashActivity.class);
    // CLEAR_TASK finishes every activity in the current task, so all screens are rebuilt under the
    // new language.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_language, container, false);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    onViewDestroyed();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    FrameLayout titleLayout = (FrameLayout)findCachedView(R.id.titleLo);
    Objects.requireNonNull(BaseFragment.Companion);
    UiUtilsKt.setTopMargin(titleLayout, BaseFragment.counter);
    ((ImageButton)findCachedView(R.id.dismissIb)).setOnClickListener(new LanguageDismissListener(this));
    RecyclerView languageRecycler = (RecyclerView)findCachedView(R.id.langRv);
    Context context = requireContext();
    languageRecycler.setLayoutManager(new LinearLayoutManager(context));
    // The same cached instance comes back, so later calls configure the one RecyclerView.
    languageRecycler = (RecyclerView)findCachedView(R.id.langRv);
    LanguageAction languageAction = new LanguageAction(0, this);
    languageAdapter = new LanguageAdapter(languageAction);
    languageRecycler.setAdapter(languageAdapter);
    languageRecycler = (RecyclerView)findCachedView(R.id.langRv);
    Context decorationContext = requireContext();
    Context resourcesContext = requireContext();
    Resources resources = resourcesContext.getResources();
    // Converts 1 dp to whole pixels, for example density 2.75 gives 2.75, which rounds to 3 px.
    int spacing = MathKt.roundToInt(resources.getDisplayMetrics().density * 1.0F);
    int color = ContextCompat.getColor(requireContext(), R.color.divider);
    languageRecycler.addItemDecoration(new SpacingItemDecoration(decorationContext, spacing, color));
    // This first call creates the view model through the lazy loader.
    LiveData<List<SupportLanguage>> languageList = getViewModel().languageList;
    LanguageListAction languageListAction = new LanguageListAction(this);
    // Uses the fragment's view as lifecycle owner. LiveData delivers values only while the view is
    // at least started.
    languageList.observe(getViewLifecycleOwner(), new NullSafeObserver<>(languageListAction));
    LiveData<SupportLanguage> selectedLanguage = getViewModel().selectedLanguage;
    // Mode 1 receives selection updates, while mode 0, given to the adapter, receives row taps.
    LanguageAction selectedLanguageAction = new LanguageAction(1, this);
    selectedLanguage.observe(getViewLifecycleOwner(), new NullSafeObserver<>(selectedLanguageAction));
  }

  @Override
  public void onViewDestroyed()
  {
    // Only the cache entries are dropped; the adapter field keeps its last value until the next
    // onViewCreated.
    if (viewCache != null)
      viewCache.clear();
  }

  // Looks views up by id once and caches them until the view is destroyed.
  public View findCachedView(int id)
  {
    // The lookup is the same as in findCachedView of the guide screen; a null root returns null
    // without caching.
    if (viewCache == null)
      viewCache = new HashMap();
    View view = (View)viewCache.get(id);
    if (view == null)
    {
      View root = getView();
      if (root == null)
        return null;
      view = root.findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  public final LanguageViewModel getViewModel()
  {
    return (LanguageViewModel)viewModelLazy.getValue();
  }

  /**
   * The adapter neither fills languageList nor changes selectedLanguage itself; both are public,
   * and rows change only after outside code updates them and notifies the adapter.
   */
  public static final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<SupportLanguage> languageList = new ArrayList<>();
    public final Function1<SupportLanguage, Unit> onItemClick;
    public SupportLanguage selectedLanguage;

    public LanguageAdapter(Function1<? super SupportLanguage, Unit> onItemClick)
    {
      this.onItemClick = (Function1<SupportLanguage, Unit>)onItemClick;
      // Starting from the default keeps selected non-null in onBindViewHolder before the first
      // LiveData value arrives.
      selectedLanguage = SupportLanguage.Companion.getDEFAULT();
      // Stable ids are simply positions (see getItemId), so an item's id changes whenever its
      // position does.
      setHasStableIds(true);
    }

    @Override
    public int getItemCount()
    {
      return languageList.size();
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
      RecyclerView.ViewHolder viewHolder = (LanguageViewHolder)holder;
      SupportLanguage language = languageList.get(position);
      SupportLanguage selected = selectedLanguage;
      TextView languageText = (TextView)viewHolder.itemView.findViewById(R.id.langTxt);
      languageText.setText(language.getDisplayName());
      ImageView checkIcon = (ImageView)viewHolder.itemView.findViewById(R.id.checkIv);
      // Matches by JSON form rather than equals.
      checkIcon.setVisibility(Intrinsics.areEqual(language.toCode(), selected.toCode()) ? View.VISIBLE : View.GONE);
      // The listener is set again on every bind and keeps the holder, not the bound position, so
      // it reads the current position at click time.
      holder.itemView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View view)
        {
          LanguageAdapter adapter = LanguageAdapter.this;
          int clickedPosition = ((LanguageViewHolder)holder).getAdapterPosition();
          // NO_POSITION is reported while the row is being removed or a layout is pending; the tap
          // is then ignored.
          if (clickedPosition == RecyclerView.NO_POSITION)
            return;
          adapter.onItemClick.invoke(adapter.languageList.get(clickedPosition));
        }
      });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
      return new LanguageViewHolder(view);
    }

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
      public LanguageViewHolder(View view) {
        super(view);
      }
    }
  }
}
