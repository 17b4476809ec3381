package app.core

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fensalix.waterapp.R

/** An action to a location's page, with the skin or collectable to select there (-1 for none). */
open class LocationNavDirections(
    private val action: Int,
    val locationGid: Long,
    val characterSkinGid: Long,
    val collectableGid: Long
) : NavDirections {
    override fun getActionId(): Int = action

    override fun getArguments(): Bundle = Bundle().apply {
        putLong("location_gid", locationGid)
        putLong("character_skin_gid", characterSkinGid)
        putLong("collectable_gid", collectableGid)
    }
}

/** From the new-theme dialog to the theme's location, with the skin or collectable to select there (-1 for none). */
class ThemeApplyDirections(characterSkinGid: Long, collectableGid: Long, locationGid: Long) :
    LocationNavDirections(R.id.action_themeApplicableDialog_to_locationFragment, locationGid, characterSkinGid, collectableGid)
