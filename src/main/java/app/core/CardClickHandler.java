/*
 * Handles a tap on the chest screen's card list: unless onboarding has started, it takes the card
 * item at the recycler's current position from the view model's cardItems and acts on it. Location
 * and collectable items go to ChestFragment.navigateFromItem, and a character skin item stores its
 * gid as the chosen skin and navigates up. Each call returns Unit, whether or not an item was
 * handled.
 */
package app.core;

import android.view.View;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.collectable.ChestFragment;
import com.fensalix.waterapp.feature.collectable.ItemCardRecyclerView;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CardClickHandler extends Lambda implements Function1 {

    public final ChestFragment fragment;

    public CardClickHandler(ChestFragment chestFragment) {
        super(1);
        this.fragment = chestFragment;
    }

    @Override
    public Object invoke(Object originalValue) {
        View view = (View) originalValue;
        // The view is used only for this null check; the item itself comes from the recycler
        // position.
        if (view == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        ChestFragment fragment = this.fragment;
        // Throws if the fragment has no view model, before the onboarding check runs.
        Objects.requireNonNull(fragment.getViewModel());
        OnboardingSceneManager instance = OnboardingSceneManager.instance;
        if (!OnboardingSceneManager.started) {
            List list = (List) this.fragment.getViewModel().cardItems.getValue();
            Item item = null;
            // A null card list leaves item null, so nothing is done; list.get throws if the
            // recycler's position lies outside the list.
            if (list != null) {
                item = (Item) list.get(((ItemCardRecyclerView) this.fragment.findViewCached(R.id.cardItemRv)).getCurrentPosition());
            }
            if (item != null) {
                if (item instanceof Item.LocationItem) {
                    ChestFragment.navigateFromItem(this.fragment, item);
                }
                else if (item instanceof Item.CharacterSkinItem) {
                    ChestViewModel viewModel = this.fragment.getViewModel();
                    long gid = ((Item.CharacterSkinItem) item).entity.getGid();
                    viewModel.getGamePropertyManager().setCharacterSkin(gid);
                    this.fragment.getNavController().navigateUp();
                }
                else if (item instanceof Item.CollectableItem) {
                    ChestFragment.navigateFromItem(this.fragment, item);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
