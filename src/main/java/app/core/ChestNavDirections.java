/*
 * Describes the navigation from the chest to a location's page. getActionId names the navigation
 * action, and getArguments packs the location gid and the two selection gids under fixed string
 * keys.
 */
package app.core;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.fensalix.waterapp.R;

/**
 * From the chest to a location's page, with the skin or collectable to select there (-1 for none).
 */
public final class ChestNavDirections implements NavDirections {
    public final long characterSkinGid;
    public final long collectableGid;
    public final long locationGid;

    public ChestNavDirections(long characterSkinGid, long collectableGid, long locationGid) {
        this.characterSkinGid = characterSkinGid;
        this.collectableGid = collectableGid;
        this.locationGid = locationGid;
    }

    @Override
    public int getActionId() {
        return R.id.action_chestFragment_to_locationFragment;
    }

    @Override
    public Bundle getArguments() {
        // Each call builds a new Bundle, so the arguments handed out never share state with one
        // another.
        Bundle bundle = new Bundle();
        bundle.putLong("location_gid", locationGid);
        bundle.putLong("character_skin_gid", characterSkinGid);
        bundle.putLong("collectable_gid", collectableGid);
        return bundle;
    }
}
