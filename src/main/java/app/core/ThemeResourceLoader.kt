package app.core

import com.fensalix.waterapp.data.db.WaterDoDatabase
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

/**
 * Looks up the stored theme with the given gid and wraps it as its resource.
 */
class ThemeResourceLoader(private val database: WaterDoDatabase) : Function<Long, MaybeSource<Resource.ThemeResource>> {
    override fun apply(gid: Long): MaybeSource<Resource.ThemeResource> {
        return database.themeDao().getTheme(gid).map { Resource.ThemeResource(it) }
    }
}
