package app.core

import android.content.Context
import com.fensalix.waterapp.feature.collectable.theme.ThemeJson
import com.google.gson.Gson
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

/**
 * Reads the downloaded theme config from the files directory into the resource; fails when the
 * theme's files are not there.
 */
class ThemeAtlasLoader(private val context: Context) : Function<Resource.ThemeResource, MaybeSource<Resource.ThemeResource>> {
    override fun apply(resource: Resource.ThemeResource): MaybeSource<Resource.ThemeResource> {
        return Maybe.fromCallable {
            val configFile = resource.fileInFilesDir(resource.configPath(), context)
            resource.config = Gson().fromJson(configFile.readText(), ThemeJson::class.java)
            resource
        }
    }
}
