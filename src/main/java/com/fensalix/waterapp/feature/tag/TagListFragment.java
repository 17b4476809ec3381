/*
 * Shows tags in a vertical list with a divider decoration, a dismiss button, a text control and a
 * call-to-action area, and navigates with an edit-tag action when a row is tapped. onViewCreated
 * wires the views and starts observing the list's view model, which is built lazily on first use
 * through TagListViewModelProvider. Views are fetched through findViewCached, whose map is emptied
 * in onDestroyView so a later view hierarchy is looked up afresh. TagListAdapter shows one
 * placeholder row when there are no tags, and each tag row passes its tag to TagItemClickHandler,
 * which sends it with TagPickerDialog.Mode.Editing.
 */
package com.fensalix.waterapp.feature.tag;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseFragment;
import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.ui.TextImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import app.core.ActionEditTag;
import app.core.Analytics;
import app.core.NullSafeObserver;
import app.core.TagListClickListener;
import app.core.TagListCtaClickHandler;
import app.core.TagListItemDecoration;
import app.core.TagListStateObserver;
import app.core.TagListTagsObserver;
import app.core.TagListViewModel;
import app.core.TrackingClickListener;
import app.core.UiUtilsKt;
import app.core.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty1;

public final class TagListFragment extends BaseFragment {

  /**
   * Built on the first getValue call, which happens in onViewCreated; the provider asks Koin for a
   * view model scoped to this fragment.
   */
  public final Lazy viewModel = LazyKt.lazy(new TagListViewModelProvider(this, null, null));
  /**
   * Created with the fragment rather than the view, so the same adapter and its tagList are
   * reattached to each new RecyclerView after the view is recreated.
   */
  public final TagListAdapter adapter = new TagListAdapter(new TagItemClickHandler(this));

  /**
   * Kotlin property reference that describes the delegated viewModel property and its getter
   * signature.
   */
  public static final KProperty1[] $$delegatedProperties = new KProperty1[]{
      Reflection.property1(new PropertyReference1Impl(
          Reflection.getOrCreateKotlinClass(TagListFragment.class),
          "viewModel",
          "getViewModel()Lcom/fensalix/waterapp/feature/tag/TagListViewModel;"
      ))
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_tag_list, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Empties the view cache once the view is gone, so findViewCached does not hand back views
    // from the old layout.
    onViewDestroyed();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    FrameLayout titleLo = (FrameLayout) findViewCached(R.id.titleLo);
    Intrinsics.checkNotNullExpressionValue(titleLo, "titleLo");
    Objects.requireNonNull(BaseFragment.Companion);
    // Pushes the title block down by the top inset kept on BaseFragment.
    UiUtilsKt.setTopMargin(titleLo, BaseFragment.topInset);

    ImageButton dismissIb = (ImageButton) findViewCached(R.id.dismissIb);
    // TagListClickListener is built with action 0 here and with action 1 for addTxt below.
    dismissIb.setOnClickListener(new TagListClickListener(0, this));

    RecyclerView tagRv = (RecyclerView) findViewCached(R.id.tagRv);
    Intrinsics.checkNotNullExpressionValue(tagRv, "tagRv");
    tagRv.setLayoutManager(new LinearLayoutManager(requireContext()));
    tagRv.setAdapter(adapter);
    // Comes from the cache filled two steps above, so this is the same RecyclerView as tagRv.
    RecyclerView tagRv1 = (RecyclerView) findViewCached(R.id.tagRv);
    Context context = this.requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    Context context1 = this.requireContext();
    Intrinsics.checkNotNullExpressionValue(context1, "requireContext()");
    Resources resources = context1.getResources();
    Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
    // One density-independent pixel in device pixels. For example, at density 3.0 the product is
    // 3.0 before Math.round turns it into an int.
    int spaceHeight = Math.round(resources.getDisplayMetrics().density * 1.0F);
    int color = ContextCompat.getColor(this.requireContext(), R.color.divider);
    // The decoration gets the context, a height of one density-independent pixel and the divider
    // color.
    tagRv1.addItemDecoration(new TagListItemDecoration(this, context, spaceHeight, color));

    TextView addTxt = (TextView) findViewCached(R.id.addTxt);
    addTxt.setOnClickListener(new TagListClickListener(1, this));

    ConstraintLayout ctaLo = (ConstraintLayout) findViewCached(R.id.ctaLo);
    Intrinsics.checkNotNullExpressionValue(ctaLo, "ctaLo");
    Analytics.Config clickConfig = ((Analytics.Config) null).DEFAULT;
    // The click handler is wrapped in TrackingClickListener with the default analytics config.
    ctaLo.setOnClickListener(new TrackingClickListener(clickConfig, new TagListCtaClickHandler(this)));

    // This first access creates the view model through the lazy provider.
    TagListViewModel tagListViewModel = (TagListViewModel) this.viewModel.getValue();
    LiveData<List<Tag>> tagsLiveData = tagListViewModel.tagsLiveData;
    TagListTagsObserver tagsObserver = new TagListTagsObserver(this);
    // Observes with the fragment's view, not the fragment, as the lifecycle owner.
    tagsLiveData.observe(getViewLifecycleOwner(), new NullSafeObserver<>(tagsObserver));

    TagListViewModel stateViewModel = (TagListViewModel) this.viewModel.getValue();
    // The no-connection state is observed with the view's lifecycle as well, alongside the tag
    // list.
    LiveData stateLiveData = stateViewModel.getNoConnectionLive();
    TagListStateObserver stateObserver = new TagListStateObserver(this);
    stateLiveData.observe(getViewLifecycleOwner(), new NullSafeObserver<>(stateObserver));

  }

  @Override
  public void onViewDestroyed() {
    // The map itself is kept and refilled by later lookups.
    if (viewCache != null) viewCache.clear();
  }

  /**
   * Maps a view id to the view found for it; null until the first lookup.
   */
  public HashMap<Integer, View> viewCache;

  /**
   * Returns the cached view for id, or finds it under getView() and caches it. An id whose lookup
   * found nothing is stored as null and searched again on the next call; while there is no view it
   * returns null without caching anything.
   */
  public View findViewCached(int id) {
    if (viewCache == null) viewCache = new HashMap<>();
    View view = viewCache.get(id);
    if (view == null) {
      View parent = this.getView();
      if (parent == null) return null;
      View v = parent.findViewById(id);
      viewCache.put(id, v);
      return v;
    }
    return view;
  }

  public static final class TagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows to show; while empty, the adapter reports a single placeholder item instead.
     */
    public ArrayList<Tag> tagList = new ArrayList<>();
    public final Function1<Tag, Unit> onItemClick;

    @Override
    public int getItemCount() {
      // For example, 0 tags give 1 item (the placeholder) and 3 tags give 3 items.
      return this.tagList.isEmpty() ? 1 : this.tagList.size();
    }

    // Type 0 shows the empty placeholder, type 1 a tag row.
    @Override
    public int getItemViewType(int position) {
      return this.tagList.isEmpty() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder == null) {
        Intrinsics.throwParameterIsNullException("holder");
        throw null;
      } else {
        // Placeholder holders carry no data, so only tag rows are bound.
        if (holder instanceof TagViewHolder) {
          // Tag rows are created only while the list is non-empty, so position indexes tagList
          // directly.
          Tag tag = this.tagList.get(position);
          Intrinsics.checkNotNullExpressionValue(tag, "tagList[position]");
          ((TagViewHolder) holder).nameView.setCompoundDrawables(tag.getTagColor().toDrawable(holder.itemView.getContext()), null, null, null);
          ((TagViewHolder) holder).nameView.applyDrawableBounds();
          ((TagViewHolder) holder).nameView.setText(tag.getName());
          // A fresh listener is set on every bind so a recycled row reports the tag it now shows.
          holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
              TagListAdapter.this.onItemClick.invoke(tag);
            }
          });
        }

      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (parent == null) {
        Intrinsics.throwParameterIsNullException("parent");
        throw null;
      } else {
        // Type 1 inflates a tag row; any other type gets the empty placeholder layout.
        return viewType == 1 ? new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_list, parent, false)) : (RecyclerView.ViewHolder) (new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_list_empty, parent, false)));
      }
    }

    public TagListAdapter(Function1<? super Tag, Unit> onItemClick) {
      // Unchecked cast narrows the wildcard function type to Function1<Tag, Unit>.
      this.onItemClick = (Function1<Tag, Unit>) onItemClick;
    }
  }

  public static final class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
      super(itemView);
    }
  }

  public static final class TagViewHolder extends RecyclerView.ViewHolder {

    public TextImageView nameView;

    public TagViewHolder(View itemView) {
      super(itemView);
      // Looked up once per holder so binding does not search the row again.
      TextImageView nameTiv = (TextImageView) itemView.findViewById(R.id.nameTiv);
      Intrinsics.checkNotNullExpressionValue(nameTiv, "itemView.nameTiv");
      this.nameView = nameTiv;
    }
  }

  /**
   * Forwards a tapped tag to the fragment's tag-click navigation. getOwner, getSignature and
   * getName report the fragment class and the onTagItemClick signature.
   */
  private static final class TagItemClickHandler extends Lambda<Unit> implements Function1<Tag, Unit> {

    public final Object receiver;

    @Override
    public Unit invoke(Tag tag) {
      if (tag == null) {
        Intrinsics.throwParameterIsNullException("p1");
        throw null;
      } else {
        // The receiver is the fragment passed to the constructor.
        TagListFragment fragment = (TagListFragment) this.receiver;
        // Uses the fragment's NavController. A tag with id 12 gives ActionEditTag(Editing, -1,
        // 12); a tag whose id is null is sent with -1L in that place.
        UiUtilsKt.navigateSafe(fragment.getNavController(), new ActionEditTag(TagPickerDialog.Mode.Editing, -1L, tag.getId() != null ? tag.getId() : -1L));
        return Unit.INSTANCE;
      }
    }

    public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(TagListFragment.class);
    }

    public final String getSignature() {
      return "onTagItemClick(Lcom/fensalix/waterapp/data/db/entity/Tag;)V";
    }

    public final String getName() {
      return "onTagItemClick";
    }

    TagItemClickHandler(TagListFragment fragment) {
      // Arity 1, matching the single Tag parameter of invoke.
      super(1);
      this.receiver = fragment;
    }
  }
}
