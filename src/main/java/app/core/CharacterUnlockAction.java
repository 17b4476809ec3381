/*
 * Zero-argument Kotlin lambda run from a chest screen scope. It first records a skin-unlock
 * analytics event. It then looks up the first character's name by resource key and builds a popup
 * title from it. Finally it shows a skin popup for the second default skin in the rare colour,
 * with a callback tied back to this action.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;
import com.fensalix.waterapp.feature.collectable.ChestFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import androidx.core.content.ContextCompat;

public final class CharacterUnlockAction extends Lambda<Unit> implements Function0<Unit> {
    public final ChestFragmentScope this$0;

    @Override
    public Unit invoke() {
        // The chained this$ fields walk outward through enclosing scopes to the owning
        // ChestFragment.
        ChestFragment chestFragment = this.this$0.this$1.this$0.fragment;
        chestFragment.getViewModel().analyticsCollector.tracker.trackSkinUnlock(2L);
        Fragment fragment = this.this$0.this$1.this$0.fragment;
        // requireContext throws IllegalStateException if the fragment is not attached.
        Context context = fragment.requireContext();
        String characterName;
        try {
            // Resolves the character name by its resource key
            characterName = context.getString(context.getResources()
                    .getIdentifier("character_1_name", "string", "com.fensalix.waterapp"));
        } catch (Resources.NotFoundException e) {
            Timber.d(e, "Not fount string resource name = " + "character_1_name", new Object[0]);
            // An empty name keeps the title formattable instead of failing the popup.
            characterName = "";
        }
        String title = fragment.getString(R.string.onboarding_start_popup_title, new Object[]{characterName});
        CharacterSkinEntity firstSkin = CharacterSkinPopup.FIRST_SKIN;
        CharacterSkinEntity secondSkin = CharacterSkinPopup.SECOND_SKIN;
        Integer color = ContextCompat.getColor(this.this$0.this$1.this$0.fragment.requireContext(), R.color.skin_rare_0);
        CharacterSkinPopup popup = new CharacterSkinPopup(title, secondSkin, false, color);
        FragmentActivity activity = this.this$0.this$1.this$0.fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        popup.show(activity, 0L, new ChestActionCallback(this));
        return Unit.INSTANCE;
    }

    public CharacterUnlockAction(ChestFragmentScope outer) {
        // Passing 0 declares the lambda's arity as zero arguments.
        super(0);
        this.this$0 = outer;
    }
}
