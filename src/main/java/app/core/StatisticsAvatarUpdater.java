/*
 * One-argument callback that applies a loaded character skin to the avatar view of a
 * StatisticsFragment. A null argument throws through Intrinsics. Otherwise it sets the skin
 * entity, switches the pose to RaisingHand and returns Unit.
 */
package app.core;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.collectable.character.CharacterView;
import com.fensalix.waterapp.feature.stats.StatisticsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StatisticsAvatarUpdater extends Lambda<Unit> implements Function1<Resource.CharacterSkinResource, Unit> {
    public final StatisticsFragment fragment;

    public StatisticsAvatarUpdater(StatisticsFragment fragment) {
        // super(1) records the function's arity of one.
        super(1);
        this.fragment = fragment;
    }

    public Unit invoke(Resource.CharacterSkinResource it) {
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        ((CharacterView)fragment.findChildView(R.id.avatar)).setCharacterSkin(((Resource.CharacterSkinResource) it).getEntity());
        ((CharacterView)fragment.findChildView(R.id.avatar)).setPose(CharacterView.Pose.RaisingHand);
        return Unit.INSTANCE;
    }
}
