/*
 * Chest screen that shows a carousel of reward items from ChestViewModel and navigates to the
 * details of a location or collectable. The static items array is read by ChestScopeFactory as the
 * view model's parameter when the lazy view model is first resolved, so it must be set before that
 * first access; onDestroy clears it. The static helpers update the title and action button for a
 * selected item and route navigation, taking the fragment as an argument. View lookups go through
 * findViewCached, whose cache is emptied in onDestroyView. While the onboarding scene is running,
 * back is ignored and sample rewards replace the view model's items.
 */
package com.fensalix.waterapp.feature.collectable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BackAwareBaseFragment;
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;
import com.fensalix.waterapp.data.db.entity.LocationEntity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import app.core.Analytics;
import app.core.BackClickListener;
import app.core.CardClickHandler;
import app.core.ChestNavDirections;
import app.core.ChestSceneHandler;
import app.core.ChestViewModel;
import app.core.Item;
import app.core.ItemObserver;
import app.core.ItemSelectionListener;
import app.core.OnboardingSceneManager;
import app.core.TrackingClickListener;
import app.core.UiUtilsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ChestFragment extends BackAwareBaseFragment {
    /**
     * Handed to the view model through ChestScopeFactory, which reads whatever value is present
     * when getViewModel first runs.
     */
    @Nullable
    public static Item[] items;

    /**
     * Property metadata for the view model delegate; getViewModel reads element 0, but the value
     * itself comes from viewModelLazy.
     */
    @NonNull
    public static final KProperty[] viewModelProperties = {Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(ChestFragment.class), "viewModel",
            "getViewModel()Lapp/core/ChestViewModel;"))};

    public static final Companion Companion = new Companion(null);

    /**
     * Maps a view id to its view; created on first use by findViewCached.
     */
    @Nullable
    public HashMap viewCache;

    @NonNull
    public final Lazy viewModelLazy;

    public ChestFragment() {
        ChestScopeFactory scopeFactory = ChestScopeFactory.INSTANCE;
        // The view model is not created here; the first getViewModel call runs
        // ChestViewModelInitializer, which asks ChestScopeFactory for parameters at that moment.
        viewModelLazy = LazyKt.lazy(new ChestViewModelInitializer(this, null, scopeFactory));
    }

    /**
     * Location items navigate with (-1, -1, location gid); collectable items pass their own gid
     * and their location's gid, so collectable 7 in location 2 gives (-1, 7, 2). Skins, coins and
     * any other type do nothing.
     */
    public static final void navigateFromItem(ChestFragment fragment, Item item) {
        Objects.requireNonNull(fragment);
        if (item instanceof Item.LocationItem) {
            NavController controller = fragment.getNavController();
            long gid = ((Item.LocationItem) item).entity.getGid();
            UiUtilsKt.navigateSafe(controller, new ChestNavDirections(-1L, -1L, gid));
        } else if (item instanceof Item.CollectableItem) {
            NavController controller = fragment.getNavController();
            Item.CollectableItem collectableItem = (Item.CollectableItem) item;
            long locationGid = collectableItem.entity.getLocationGid();
            long gid = collectableItem.entity.getGid();
            UiUtilsKt.navigateSafe(controller, new ChestNavDirections(-1L, gid, locationGid));
        }
    }

    /**
     * Locations and collectables get a "view" action, skins get "put on", and coins hide the
     * button. Any other type only hides the button and leaves the previous title in place.
     * INVISIBLE keeps the button's layout space, so the screen does not shift.
     */
    public static final void updateTitleAndAction(ChestFragment fragment, Item item) {
        Objects.requireNonNull(fragment);
        if (item instanceof Item.LocationItem) {
            TextView titleTxt = (TextView) fragment.findViewCached(R.id.titleTxt);
            titleTxt.setText(fragment.getString(R.string.chest_title_location));
            Button actionBtn = (Button) fragment.findViewCached(R.id.actionBtn);
            actionBtn.setText(fragment.getString(R.string.chest_action_view));
            actionBtn.setVisibility(View.VISIBLE);
        } else if (item instanceof Item.CharacterSkinItem) {
            TextView titleTxt = (TextView) fragment.findViewCached(R.id.titleTxt);
            titleTxt.setText(fragment.getString(R.string.chest_title_character_skin));
            Button actionBtn = (Button) fragment.findViewCached(R.id.actionBtn);
            actionBtn.setText(fragment.getString(R.string.chest_action_put_on));
            actionBtn.setVisibility(View.VISIBLE);
        } else if (item instanceof Item.CollectableItem) {
            TextView titleTxt = (TextView) fragment.findViewCached(R.id.titleTxt);
            titleTxt.setText(fragment.getString(R.string.chest_title_collectable_item));
            Button actionBtn = (Button) fragment.findViewCached(R.id.actionBtn);
            actionBtn.setText(fragment.getString(R.string.chest_action_view));
            actionBtn.setVisibility(View.VISIBLE);
        } else if (item instanceof Item.CoinItem) {
            TextView titleTxt = (TextView) fragment.findViewCached(R.id.titleTxt);
            titleTxt.setText(fragment.getString(R.string.chest_item_coin_full));
            Button actionBtn = (Button) fragment.findViewCached(R.id.actionBtn);
            actionBtn.setVisibility(View.INVISIBLE);
        } else {
            Button actionBtn = (Button) fragment.findViewCached(R.id.actionBtn);
            actionBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        Objects.requireNonNull(getViewModel());
        // Back navigation is blocked while the onboarding scene is running
        if (OnboardingSceneManager.started) {
            return;
        }
        getNavController().navigateUp();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chest, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static array means a later ChestFragment does not receive this instance's
        // items unless a caller sets them again.
        items = null;
        Analytics.log(Analytics.LeaveEvents.CHEST_LEFT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ItemCardRecyclerView) findViewCached(R.id.cardItemRv)).setOnSelectedListener(
                new ItemSelectionListener(this)
        );
        ((ImageButton) findViewCached(R.id.backIb)).setOnClickListener(new BackClickListener(this));
        // The action button's clicks pass through TrackingClickListener with the
        // CHEST_ACTION_BUTTON event and are handled by CardClickHandler.
        Button actionBtn = (Button) findViewCached(R.id.actionBtn);
        actionBtn.setOnClickListener(new TrackingClickListener(Analytics.ButtonEvents.CHEST_ACTION_BUTTON, new CardClickHandler(this)));
        ((ItemCardRecyclerView) findViewCached(R.id.cardItemRv)).getCardAdapter().setItems(getViewModel().cardItems.getValue());
        ((ItemCardRecyclerView) findViewCached(R.id.cardItemRv)).getCardAdapter().notifyDataSetChanged();
        // Subscribes with this fragment as lifecycle owner only after the adapter has been filled
        // from cardItems.
        UiUtilsKt.observeIgnoreNull(getViewModel().itemLiveData, this, new ItemObserver(this));
        Analytics.log(Analytics.ScreenEvents.CHEST_SHOWN);
        Objects.requireNonNull(getViewModel());
        OnboardingSceneManager sceneManager = OnboardingSceneManager.instance;
        // During onboarding, the view model's items are replaced by two samples: the second
        // default character skin and suntown. Then a ChestSceneHandler is registered and the
        // "reward" scene starts.
        if (OnboardingSceneManager.started) {
            // Show sample rewards for the onboarding scene
            ((ItemCardRecyclerView) findViewCached(R.id.cardItemRv)).getCardAdapter()
                    .setItems(Arrays.asList(new Item[]{
                            new Item.CharacterSkinItem((CharacterSkinEntity) CharacterSkinEntity.Companion.populateDefaults().get(1)),
                            new Item.LocationItem((LocationEntity) LocationEntity.Companion.populateDefaults().get(1))}));
            ((ItemCardRecyclerView) findViewCached(R.id.cardItemRv)).getCardAdapter().notifyDataSetChanged();
            sceneManager.addActor(new ChestSceneHandler(this, "ChestActivity"));
            sceneManager.startScene("reward");
        }
        // The initial position is set only when the adapter holds at least one item, so an empty
        // carousel is never asked to select index 0.
        if (!((ItemCardRecyclerView) findViewCached(R.id.cardItemRv)).getCardAdapter().getItems().isEmpty()) {
            ((ItemCardRecyclerView) findViewCached(R.id.cardItemRv)).setInitPosition(0);
        }
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * On a cache miss, the view is looked up in the fragment's root view and stored. Before the
     * view exists, or after it is destroyed, an uncached id returns null and nothing is stored.
     */
    @Nullable
    public View findViewCached(int id) {
        if (viewCache == null) {
            this.viewCache = new HashMap();
        }

        View viewCached = (View) viewCache.get(id);
        if (viewCached == null) {
            View view = this.getView();
            if (view == null) {
                return null;
            }
            viewCached = view.findViewById(id);
            viewCache.put(id, viewCached);
        }

        return viewCached;
    }

    /**
     * The first call runs the lazy initializer and resolves ChestViewModel; later calls return the
     * same instance.
     */
    @NonNull
    public final ChestViewModel getViewModel() {
        Lazy lazy = viewModelLazy;
        KProperty property = viewModelProperties[0];
        return (ChestViewModel) lazy.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; without clearing, a recreated view would
        // be served stale views from the old one.
        clearViewCache();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
