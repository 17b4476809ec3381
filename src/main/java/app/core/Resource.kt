/*
 * Wraps database entities for downloadable content and derives the names and paths of their asset
 * files under the app's files directory. Theme and location resources also load atlases
 * asynchronously: each load call creates a Job, and the returned Single launches a coroutine in a
 * scope built on that Job, scales the atlas to the screen density and emits it or the coroutine's
 * error. Disposing the Single cancels the Job. The AtlasLoader comes from Koin injection.
 */
package app.core

import android.content.Context
import app.core.Atlas
import com.fensalix.util.atlas.AtlasLoader
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity
import com.fensalix.waterapp.data.db.entity.CollectableEntity
import com.fensalix.waterapp.data.db.entity.LocationEntity
import com.fensalix.waterapp.data.db.entity.ThemeEntity
import com.fensalix.waterapp.feature.collectable.theme.ThemeJson
import io.reactivex.Single
import io.reactivex.functions.Action
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.io.File

sealed class Resource : KoinComponent {

    /**
     * Resolved lazily by Koin on first access, so Koin must provide an AtlasLoader before any
     * atlas is loaded.
     */
    val atlasLoader: AtlasLoader by inject()

    fun fileInFilesDir(path: String, context: Context): File {
        return File(context.filesDir, path)
    }

    data class CollectableResource(
        val entity: CollectableEntity
    ) : Resource()

    data class CharacterSkinResource(
        val entity: CharacterSkinEntity
    ) : Resource() {
        fun atlasPath(): String {
            return "character_skin/${atlasFileName()}"
        }

        fun atlasFileName(): String {
            // The gid is zero-padded to two digits, so gid 7 gives character_skin_07_atlas.json;
            // longer gids keep all their digits.
            return "character_skin_${entity.gid.toString().padStart(2, '0')}_atlas.json"
        }
    }

    data class ThemeResource(val entity: ThemeEntity) : Resource() {
        fun frameAnimationsPath(): String {
            return "theme/${frameAnimationsAtlasFileName()}"
        }

        fun frameAnimationsAtlasFileName(): String {
            return "theme_${entity.gid}_${entity.prefix}_frame_animations_atlas.json"
        }

        fun backgroundPath(): String {
            return "theme/${backgroundFileName()}"
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun backgroundFileName(): String {
            return "theme_${entity.gid}_${entity.prefix}_background_4x.png"
        }

        fun basicAtlasPath(): String {
            return "theme/${basicAtlasFileName()}"
        }

        /**
         * The Job is created per call, not per subscription, so subscribing twice to one returned
         * Single shares it, and disposing either subscription cancels both loads.
         */
        fun loadBasicAtlas(context: Context): Single<Atlas> {
            val asyncJob = Job()

            return Single
                .create<Atlas> { it ->
                    val disposableFile = fileInFilesDir(basicAtlasPath(), context)

                    // With no dispatcher in the scope, launch runs on Dispatchers.Default;
                    // anything loadFromFile throws reaches the exception handler and is passed to
                    // onError.
                    CoroutineScope(asyncJob + CoroutineExceptionHandler { _, error -> it.onError(error) }).launch {
                        // Atlases are stored at 4x; scale them to the device density.
                        val scale = context.resources.displayMetrics.density / 4

                        it.onSuccess(
                            atlasLoader.loadFromFile(disposableFile, scale)
                        )
                    }
                }
                .doOnDispose(ThemeBasicAtlasDisposer(asyncJob))
        }

        /**
         * Runs when the Single is disposed and cancels the coroutine launched for this load.
         */
        private class ThemeBasicAtlasDisposer(private val job: Job) : Action {
            override fun run() {
                job.cancel()
            }
        }

        fun basicAtlasFileName(): String {
            return "theme_${entity.gid}_${entity.prefix}_basic_atlas.json"
        }

        fun configPath(): String {
            return "theme/${configFileName()}"
        }

        /**
         * Never assigned in this class; reading it before something sets it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var config: ThemeJson

        @Suppress("MemberVisibilityCanBePrivate")
        fun configFileName(): String {
            return "theme_${entity.gid}_${entity.prefix}_config.json"
        }

        /**
         * Built once, when the resource is constructed, from the same entity.
         */
        val frameName = FrameName(entity)

        data class FrameName(val entity: ThemeEntity) {
            val screenshotFileName: String
                get() {
                    // Unlike the other theme file names, this one uses prefix and imageScale but
                    // not gid.
                    return "theme_${entity.prefix}_screenshot_${entity.imageScale}x.png"
                }
        }
    }

    data class LocationResource(
        val entity: LocationEntity
    ) : Resource() {
        fun basicAtlasFileName(): String {
            return "location_${entity.gid}_${entity.prefix}_basic_atlas.json"
        }

        /**
         * Same pattern as the theme loader, but the file comes from the location directory and is
         * built inline rather than through fileInFilesDir.
         */
        fun loadBasicAtlas(context: Context): Single<Atlas> {
            val job = Job()

            return Single
                .create<Atlas> {
                    val disposable = File(context.filesDir, "location/${basicAtlasFileName()}")

                    CoroutineScope(job + CoroutineExceptionHandler { _, error -> it.onError(error) }).launch {
                        // Atlases are stored at 4x; scale them to the device density.
                        val scale = context.resources.displayMetrics.density / 4

                        it.onSuccess(
                            atlasLoader.loadFromFile(disposable, scale)
                        )
                    }
                }
                .doOnDispose(LocationBasicAtlasDisposer(job))
        }

        private class LocationBasicAtlasDisposer(
            private val job: Job
        ) : Action {
            override fun run() {
                job.cancel()
            }
        }

        /**
         * Loads the list-card variant of the location atlas with its own Job and disposer;
         * otherwise it follows loadBasicAtlas step for step.
         */
        fun loadListCardAtlas(context: Context): Single<Atlas> {
            val job = Job()

            return Single
                .create<Atlas> {
                    val disposable = File(context.filesDir, "location/${listCardAtlasFileName()}")

                    CoroutineScope(job + CoroutineExceptionHandler { _, error -> it.onError(error) }).launch {
                        // Atlases are stored at 4x; scale them to the device density.
                        val scale = context.resources.displayMetrics.density / 4

                        it.onSuccess(
                            atlasLoader.loadFromFile(disposable, scale)
                        )
                    }
                }
                .doOnDispose(LocationListAtlasDisposer(job))
        }

        private fun listCardAtlasFileName(): String {
            return "location_${entity.gid}_${entity.prefix}_basic_for_list_atlas.json"
        }

        private class LocationListAtlasDisposer(
            private val job: Job
        ) : Action {
            override fun run() {
                job.cancel()
            }
        }

        val frameName = FrameName(entity)

        data class FrameName(val entity: LocationEntity) {
            val cardUnlockedFileName: String
                get() {
                    return "location_${entity.prefix}_card_unlocked_${entity.imageScale}x.png"
                }

            fun itemIconFileName(item: CollectableEntity): String {
                // Joins the location's prefix and image scale with the collectable's gid, so the
                // same item gets a different icon name in each location.
                return "${entity.prefix}_item_${item.gid}_${entity.imageScale}x_icon.png"
            }
        }
    }
}
