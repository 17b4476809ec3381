package app.core

import android.content.Context

import com.fensalix.waterapp.data.db.entity.LocationEntity
import io.reactivex.Single

/** Where a list row's atlas comes from. */
sealed class AtlasSource {
    abstract fun load(context: Context): Single<Atlas>

    /** A location's list-card atlas in the files directory. */
    data class LocationSource(val location: LocationEntity) : AtlasSource() {
        override fun load(context: Context): Single<Atlas> = Resource.LocationResource(location).loadListCardAtlas(context)
    }
}
