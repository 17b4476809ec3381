/*
 * Shows a dialog that either lets the user choose a tag (Selection mode) or create or edit one
 * (Creation and Editing), the mode coming from the navigation arguments. onAttach reads the
 * arguments and asks a shared TagSelectionViewModel to load tags. onActivityCreated then builds
 * the tag pager and the colour grid, switches layouts, titles and buttons by mode, wires the click
 * listeners and observes the view model's LiveData with the dialog as owner. The view model lives
 * in the store chosen by ParentProvider, so the dialog shares it with that owner. Views come from
 * findViewCached, and updateSaveButton keeps the save button in step with the name field and the
 * chosen colour.
 */
package com.fensalix.waterapp.feature.tag;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;
import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.feature.game.GameFragment;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;
import kotlin.text.StringsKt;

import app.core.Analytics;
import app.core.NullSafeObserver;
import app.core.TagColor;
import app.core.TagColorAdapter;
import app.core.TagCreateClickHandler;
import app.core.TagDeleteClickListener;
import app.core.TagNameWatcher;
import app.core.TagPagerAdapter;
import app.core.TagPickerClickListener;
import app.core.TagPickerDialogArgs;
import app.core.TagPickerInvoker;
import app.core.TagPickerObserver;
import app.core.TagPickerStateObserver;
import app.core.TagPickerTagsObserver;
import app.core.TagSaveClickListener;
import app.core.TagSelectHandler;
import app.core.TagSelectionViewModel;
import app.core.TrackingClickListener;
import app.core.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class TagPickerDialog extends BaseDialog {

  /**
   * Built on first use from the arguments Bundle; the dialog must be created with arguments, or
   * ArgsProvider throws.
   */
  public final Lazy args = LazyKt.lazy(new ArgsProvider());
  /**
   * First read in onAttach, so ParentProvider chooses the owning store at attach time.
   */
  public final Lazy viewModel = LazyKt.lazy(new TagPickerViewModelProvider(this, null, new ParentProvider(), null));
  /**
   * Assigned in onActivityCreated; reading it earlier through getTagAdapter throws.
   */
  public TagPagerAdapter tagAdapter;
  public TagColorAdapter tagColorAdapter;
  /**
   * Reads the mode from the arguments on first use and keeps it for the dialog's life.
   */
  public final Lazy mode = LazyKt.lazy(new ModeProvider());

  /**
   * Kotlin property references describing the three delegated properties (args, viewModel, mode)
   * and their getter signatures.
   */
  public static final KProperty1[] $$delegatedProperties = new KProperty1[]{
      Reflection.property1(new PropertyReference1Impl(
          Reflection.getOrCreateKotlinClass(TagPickerDialog.class),
          "args",
          "getArgs()Lcom/fensalix/waterapp/feature/tag/TagPickerDialogArgs;"
      )),
      Reflection.property1(new PropertyReference1Impl(
          Reflection.getOrCreateKotlinClass(TagPickerDialog.class),
          "viewModel",
          "getViewModel()Lcom/fensalix/waterapp/feature/tag/TagPickerViewModel;"
      )),
      Reflection.property1(new PropertyReference1Impl(
          Reflection.getOrCreateKotlinClass(TagPickerDialog.class),
          "mode",
          "getMode()Lcom/fensalix/waterapp/feature/tag/TagPickerDialog$Mode;"
      ))
  };

  /**
   * Returns tagAdapter, throwing an uninitialized-property exception if onActivityCreated has not
   * assigned it yet.
   */
  public static final TagPagerAdapter getTagAdapter(TagPickerDialog dialog) {
    TagPagerAdapter adapter = dialog.tagAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tagAdapter");
      throw null;
    } else {
      return adapter;
    }
  }

  // Saving needs a non-empty name and a chosen color.
  public final void updateSaveButton() {
    Button saveBtn = (Button) findViewCached(R.id.saveBtn);
    Intrinsics.checkNotNullExpressionValue(saveBtn, "saveBtn");
    // Holds the button's state from before this update.
    boolean isDirty = saveBtn.isEnabled();
    Button saveBtn2 = (Button) findViewCached(R.id.saveBtn);
    Intrinsics.checkNotNullExpressionValue(saveBtn2, "saveBtn");
    EditText nameEdt = (EditText) findViewCached(R.id.nameEdt);
    Intrinsics.checkNotNullExpressionValue(nameEdt, "nameEdt");
    CharSequence nameText = nameEdt.getText();
    Intrinsics.checkNotNullExpressionValue(nameText, "nameEdt.text");
    boolean enabled;
    // A name made only of spaces counts as empty.
    if (StringsKt.trim(nameText).length() > 0) {
      // tagColorAdapter must already be assigned, which onActivityCreated does before its own call
      // to this method.
      TagColorAdapter colorAdapter = tagColorAdapter;
      if (colorAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tagColorAdapter");
        throw null;
      }
      // For example, "Work" with no colour chosen leaves the button disabled, and choosing a
      // colour enables it; "   " disables it whatever the colour.
      enabled = colorAdapter.selectedColor != null ? true : false;
    } else {
      enabled = false;
    }
    saveBtn2.setEnabled(enabled);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // getContext returns null only if the dialog is not attached, and then this throws.
    Context context = this.getContext();
    if (context == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
      Intrinsics.checkNotNullExpressionValue(context, "context!!");
      // The pager adapter reports picks back to the dialog through TagSelectHandler.
      this.tagAdapter = new TagPagerAdapter(context, false, new TagSelectHandler(this));
      ViewPager tagPager = (TagViewPager) findViewCached(R.id.tagPager);
      Intrinsics.checkNotNullExpressionValue(tagPager, "tagPager");
      TagPagerAdapter pagerAdapter = tagAdapter;
      if (pagerAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tagAdapter");
        throw null;
      } else {
        tagPager.setAdapter(pagerAdapter);
        TagSelectionViewModel tagsViewModel = this.getViewModel();
        LiveData<List<Tag>> tagsLiveData = tagsViewModel.TAG_CACHE;
        TagPickerTagsObserver tagsObserver = new TagPickerTagsObserver(this);
        // The dialog itself is the lifecycle owner here, not its view, so the observer stays
        // registered until the dialog is destroyed.
        tagsLiveData.observe(this, new NullSafeObserver<>(tagsObserver));
        TagSelectionViewModel tagViewModel = this.getViewModel();
        LiveData<Tag> tagLiveData = tagViewModel.tagLiveData;
        // TagPickerObserver is built with 1 here for tagLiveData and with 0 for selectedTag
        // further down.
        TagPickerObserver tagObserver = new TagPickerObserver(1, this);
        tagLiveData.observe(this, new NullSafeObserver<>(tagObserver));
        // The switch uses Mode ordinals: 0 Selection, 1 Creation, 2 Editing.
        switch (((TagPickerDialog.Mode) this.mode.getValue()).ordinal()) {

          // Creation and Editing hide the chooser and show the form. Their dismiss button uses
          // action 0.
          case 1:
          case 2: {
            LinearLayout chooseLo = (LinearLayout) findViewCached(R.id.chooseLo);
            Intrinsics.checkNotNullExpressionValue(chooseLo, "chooseLo");
            chooseLo.setVisibility(View.GONE);
            LinearLayout createLo = (LinearLayout) findViewCached(R.id.createLo);
            Intrinsics.checkNotNullExpressionValue(createLo, "createLo");
            createLo.setVisibility(View.VISIBLE);
            ImageButton dismissIb = (ImageButton) findViewCached(R.id.dismissIb);
            // In the form modes the dismiss button shows edit_end_ball instead of the close icon.
            dismissIb.setImageResource(R.drawable.edit_end_ball);
            dismissIb = (ImageButton) findViewCached(R.id.dismissIb);
            dismissIb.setOnClickListener(new TagPickerClickListener(0, this));
            break;
          }
          // Selection mode shows the chooser, hides the form and uses the close icon with action
          // 1.
          default: {
            LinearLayout chooseLo = (LinearLayout) findViewCached(R.id.chooseLo);
            Intrinsics.checkNotNullExpressionValue(chooseLo, "chooseLo");
            chooseLo.setVisibility(View.VISIBLE);
            LinearLayout createLo = (LinearLayout) findViewCached(R.id.createLo);
            Intrinsics.checkNotNullExpressionValue(createLo, "createLo");
            createLo.setVisibility(View.GONE);
            ImageButton dismissIb = (ImageButton) findViewCached(R.id.dismissIb);
            dismissIb.setImageResource(R.drawable.ic_close);
            dismissIb = (ImageButton) findViewCached(R.id.dismissIb);
            dismissIb.setOnClickListener(new TagPickerClickListener(1, this));
          }
        }

        // Only Editing gets the edit title and a visible delete button; Selection and Creation
        // both get the new-tag title with delete hidden.
        switch (((TagPickerDialog.Mode) this.mode.getValue()).ordinal()) {

          case 2: {
            TextView titleTxt = (TextView) findViewCached(R.id.titleTxt);
            titleTxt.setText(R.string.dialog_edittag_title);
            Button saveBtn1 = (Button) findViewCached(R.id.saveBtn);
            // Both branches set the same save label.
            saveBtn1.setText(R.string.common_btn_save);
            ImageButton deleteIb = (ImageButton) findViewCached(R.id.deleteIb);
            Intrinsics.checkNotNullExpressionValue(deleteIb, "deleteIb");
            deleteIb.setVisibility(View.VISIBLE);
            break;
          }
          default: {
            TextView titleTxt = (TextView) findViewCached(R.id.titleTxt);
            titleTxt.setText(R.string.dialog_newtag_title);
            Button saveBtn = (Button) findViewCached(R.id.saveBtn);
            saveBtn.setText(R.string.common_btn_save);
            ImageButton deleteIb = (ImageButton) findViewCached(R.id.deleteIb);
            Intrinsics.checkNotNullExpressionValue(deleteIb, "deleteIb");
            deleteIb.setVisibility(View.GONE);
          }
        }

        ImageButton deleteIb = (ImageButton) findViewCached(R.id.deleteIb);
        // The delete listener is set in every mode; the button is visible only in Editing.
        deleteIb.setOnClickListener(new TagDeleteClickListener(this));
        ImageButton createTagIb = (ImageButton) findViewCached(R.id.createTagIb);
        Intrinsics.checkNotNullExpressionValue(createTagIb, "createTagIb");
        // The create button's handler is wrapped in TrackingClickListener with the default
        // analytics config.
        Analytics.Config clickConfig = ((Analytics.Config) null).DEFAULT;
        TagCreateClickHandler createClickHandler = new TagCreateClickHandler(this);
        View.OnClickListener trackingClickListener = new TrackingClickListener(clickConfig, createClickHandler);
        createTagIb.setOnClickListener(trackingClickListener);
        EditText nameEdt = (EditText) findViewCached(R.id.nameEdt);
        // Name edits go to TagNameWatcher.
        nameEdt.addTextChangedListener(new TagNameWatcher(this));
        RecyclerView colorRv = (RecyclerView) findViewCached(R.id.colorRv);
        Intrinsics.checkNotNullExpressionValue(colorRv, "colorRv");
        context = this.getContext();
        // Colours are laid out five per row, so ten colours fill two rows.
        colorRv.setLayoutManager(new GridLayoutManager(context, 5));
        Context colorContext = this.getContext();
        if (colorContext == null) {
          Intrinsics.throwNpe();
          throw null;
        } else {
          Intrinsics.checkNotNullExpressionValue(colorContext, "context!!");
          TagPickerInvoker invoker = new TagPickerInvoker(this);
          // Colour picks are reported back to the dialog through TagPickerInvoker.
          this.tagColorAdapter = new TagColorAdapter(colorContext, invoker);
          TagColorAdapter colorAdapter = tagColorAdapter;
          RecyclerView colorRv1 = (RecyclerView) findViewCached(R.id.colorRv);
          Intrinsics.checkNotNullExpressionValue(colorRv1, "colorRv");
          if (colorAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tagColorAdapter");
            throw null;
          } else {
            colorRv1.setAdapter(colorAdapter);
            colorAdapter = tagColorAdapter;
            // The colour list is taken from the view model's sortOrders; a null list throws
            // instead of leaving the grid empty.
            List<TagColor> tagColorList = this.getViewModel().sortOrders;
            if (tagColorList == null) {
              Intrinsics.throwParameterIsNullException("tagColorList");
              throw null;
            } else {
              // The adapter's contents are replaced rather than appended, and notifyDataSetChanged
              // redraws the grid.
              colorAdapter.colors.clear();
              colorAdapter.colors.addAll(tagColorList);
              colorAdapter.notifyDataSetChanged();

              TagSelectionViewModel selectedViewModel = this.getViewModel();
              LiveData<Tag> selectedTag = selectedViewModel.selectedTag;
              TagPickerObserver selectedObserver = new TagPickerObserver(0, this);
              selectedTag.observe(this, new NullSafeObserver<>(selectedObserver));
              TagSelectionViewModel stateViewModel = this.getViewModel();
              LiveData stateLiveData = stateViewModel.getNoConnectionLive();
              TagPickerStateObserver stateObserver = new TagPickerStateObserver(this);
              stateLiveData.observe(this, new NullSafeObserver<>(stateObserver));
              // Save taps go to TagSaveClickListener.
              Button button = (Button) this.findViewCached(R.id.saveBtn);
              TagSaveClickListener saveClickListener = new TagSaveClickListener(this);
              button.setOnClickListener(saveClickListener);
              // Sets the starting state once every view and adapter is in place; an empty name
              // field starts the button disabled.
              this.updateSaveButton();
            }
          }
        }
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    if (context == null) {
      Intrinsics.throwParameterIsNullException("context");
      throw null;
    } else {
      super.onAttach(context);
      // This first read creates the shared view model before any views exist.
      TagSelectionViewModel tagViewModel = this.getViewModel();
      // Ids that are not positive are passed on as null.
      Long targetId = ((TagPickerDialogArgs) this.args.getValue()).targetId;
      // The net effect of the two steps below is to keep a positive id as read from the arguments;
      // the 1L only marks that case.
      if (targetId > 0L) {
        targetId = 1L;
      } else {
        targetId = null;
      }

      if (targetId != null) {
        targetId = ((TagPickerDialogArgs) this.args.getValue()).targetId;
      } else {
        targetId = null;
      }

      Long tagId = ((TagPickerDialogArgs) this.args.getValue()).tagId;
      if (tagId > 0L) {
        tagId = 1L;
      } else {
        tagId = null;
      }

      if (tagId != null) {
        tagId = ((TagPickerDialogArgs) this.args.getValue()).tagId;
      } else {
        tagId = null;
      }

      // For example, targetId 7 and tagId -1 give loadTags(7, null). This runs on every attach.
      tagViewModel.loadTags(targetId, tagId);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (inflater == null) {
      Intrinsics.throwParameterIsNullException("inflater");
      throw null;
    } else {
      // The superclass view is discarded, and the dialog's own layout is returned instead.
      super.onCreateView(inflater, container, savedInstanceState);
      return inflater.inflate(R.layout.dialog_tag_picker, container, false);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the view cache so later lookups search the new view instead of the destroyed one.
    onViewDestroyed();
  }

  @Override
  public void onViewDestroyed() {
    if (viewCache != null) viewCache.clear();
  }

  /**
   * Maps a view id to the view found for it; null until the first lookup.
   */
  public HashMap<Integer, View> viewCache;

  /**
   * Returns the cached view for id, or finds it under getView() and caches it. A lookup that found
   * nothing is cached as null and retried next time; with no view it returns null and caches
   * nothing.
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

  public final TagPickerDialogArgs getArgs() {
    Lazy lazyArgs = this.args;
    return (TagPickerDialogArgs) lazyArgs.getValue();
  }

  /**
   * The first call creates the view model through TagPickerViewModelProvider.
   */
  public final TagSelectionViewModel getViewModel() {
    Lazy lazyViewModel = this.viewModel;
    return (TagSelectionViewModel) lazyViewModel.getValue();
  }

  /**
   * The switches in onActivityCreated match on ordinals, so reordering these constants changes
   * which layout each mode gets.
   */
  public static enum Mode {

    Selection,
    Creation,
    Editing;
  }

  /**
   * Supplies the lazy mode from the parsed arguments.
   */
  private final class ModeProvider extends Lambda<Mode> implements Function0<Mode> {

    @Override
    public Mode invoke() {
      return TagPickerDialog.this.getArgs().mode;
    }

    ModeProvider() {
      super(0);
    }
  }

  /**
   * Parses the arguments Bundle into TagPickerDialogArgs; with no Bundle it throws a
   * NullPointerException.
   */
  private final class ArgsProvider extends Lambda<TagPickerDialogArgs> implements Function0<TagPickerDialogArgs> {

    @Override
    public TagPickerDialogArgs invoke() {
      Bundle arguments = TagPickerDialog.this.getArguments();
      if (arguments == null) {
        Intrinsics.throwNpe();
        throw null;
      } else {
        Intrinsics.checkNotNullExpressionValue(arguments, "arguments!!");
        return TagPickerDialogArgs.Companion.fromBundle(arguments);
      }
    }

    ArgsProvider() {
      super(0);
    }
  }

  // Owner of the view model: the first child of the parent fragment unless it is a GameFragment, otherwise the activity.
  private final class ParentProvider extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {

    @Override
    public ViewModelStoreOwner invoke() {
      Fragment parentFragment = TagPickerDialog.this.getParentFragment();
      if (parentFragment != null) {
        FragmentManager childFragmentManager = parentFragment.getChildFragmentManager();
        if (childFragmentManager != null) {
          List<Fragment> fragments = childFragmentManager.getFragments();
          if (fragments != null) {
            // Only the first child is examined; an empty list or a missing child also leads to the
            // activity.
            Fragment first = (Fragment) CollectionsKt.firstOrNull(fragments);
            if (first != null) {
              if (first instanceof GameFragment) {
                first = null;
              }
              if (first != null) {
                return (ViewModelStoreOwner) first;
              }
            }
          }
        }
      }

      // requireActivity throws if the dialog is not attached to an activity.
      ViewModelStoreOwner activity = (ViewModelStoreOwner) TagPickerDialog.this.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
      return activity;
    }

    ParentProvider() {
      super(0);
    }
  }

  /**
   * Fragments need a public no-argument constructor so the system can recreate them.
   */
  public TagPickerDialog() {
  }
}
