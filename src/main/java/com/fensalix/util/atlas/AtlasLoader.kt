/*
 * Builds an Atlas from a JSON description, parsed by Gson into AtlasMeta, and its image, which is
 * decoded to a bitmap. One Coil ImageLoader per instance serves both load paths. loadFromFile
 * reads the JSON from a file and finds the image next to it. loadFromStream reads the JSON from a
 * stream and takes the image source as a separate string. Both methods decode the image at the
 * atlas size times the scale and pass that same scale to the metadata, and both must be called
 * from a coroutine.
 */
package com.fensalix.util.atlas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import app.core.Atlas
import coil.ImageLoader
import coil.ImageLoaderBuilder
import coil.request.CachePolicy
import coil.request.GetRequestBuilder
import com.google.gson.Gson
import java.io.File
import java.io.InputStream
import kotlin.math.roundToInt

class AtlasLoader(context: Context) {

    val context = context
    val imageLoader: ImageLoader

    /**
     * The loader is built once here and reused by every call, so one bitmap pool and one memory
     * cache serve all atlases; both use a 0.5 fraction.
     */
    init {
        val builder = ImageLoaderBuilder(context).apply {
            bitmapPoolPercentage(0.5)
            availableMemoryPercentage(0.5)
        }
        imageLoader = builder.build()
    }

    suspend fun loadFromFile(atlas: File, scale: Float): Atlas {

        // The whole JSON text is read into memory, and malformed JSON makes Gson throw before any
        // image work starts.
        val data: AtlasMeta = Gson().fromJson(atlas.readText(), AtlasMeta::class.java)

        val defaults = imageLoader.defaults

        val precision = defaults.precision

        val sdk = Build.VERSION.SDK_INT
        val config =
            if (sdk >= 26) {
                Bitmap.Config.HARDWARE
            } else {
                Bitmap.Config.ARGB_8888
            }

        val diskCachePolicy = CachePolicy.ENABLED
        val networkCachePolicy = CachePolicy.ENABLED
        val memoryCachePolicy = CachePolicy.ENABLED
        val allowRgb565 = defaults.allowRgb565

        // The image is decoded at the atlas size multiplied by the scale
        val drawable = imageLoader.execute(
            GetRequestBuilder(context)
                .data(File(atlas.parent, data.meta.image))
                .size((data.meta.size.w * scale).roundToInt(), (data.meta.size.h * scale).roundToInt())
                .bitmapConfig(config)
                .precision(precision)
                .dispatcher(defaults.dispatcher)
                .allowHardware(false)
                .allowRgb565(allowRgb565)
                .memoryCachePolicy(memoryCachePolicy)
                .diskCachePolicy(diskCachePolicy)
                .networkCachePolicy(networkCachePolicy)
                .build()
        ).drawable as BitmapDrawable

        // The cast above throws if Coil returns any drawable other than a BitmapDrawable. The
        // decode size and the metadata use the same factor: a 1024 by 768 atlas at scale 0.5
        // decodes to 512 by 384, and 101 times 0.5 rounds to 51.
        return Atlas(drawable.bitmap, data.scaleBy(scale))
    }

    suspend fun loadFromStream(stream: InputStream, data: String, scale: Float): Atlas {
        // The whole stream is read to its end into the buffer.
        val buffer = stream.readBytes()
        stream.close()
        // The stream holds only the UTF-8 JSON, and the image comes from the data argument.
        val meta: AtlasMeta = Gson().fromJson(String(buffer, Charsets.UTF_8), AtlasMeta::class.java)

        val defaults = imageLoader.defaults

        val precision = defaults.precision

        val sdk = Build.VERSION.SDK_INT
        val config =
            if (sdk >= 26) {
                Bitmap.Config.HARDWARE
            } else {
                Bitmap.Config.ARGB_8888
            }

        val diskCachePolicy = CachePolicy.ENABLED
        val networkCachePolicy = CachePolicy.ENABLED
        val memoryCachePolicy = CachePolicy.ENABLED
        val allowRgb565 = defaults.allowRgb565

        val drawable = imageLoader.execute(
            GetRequestBuilder(context)
                .data(data)
                .size((meta.meta.size.w * scale).roundToInt(), (meta.meta.size.h * scale).roundToInt())
                .bitmapConfig(config)
                .precision(precision)
                .dispatcher(defaults.dispatcher)
                .allowHardware(false)
                .allowRgb565(allowRgb565)
                .memoryCachePolicy(memoryCachePolicy)
                .diskCachePolicy(diskCachePolicy)
                .networkCachePolicy(networkCachePolicy)
                .build()
        ).drawable as BitmapDrawable

        // The same scale goes to both the decode and the metadata, as in loadFromFile.
        return Atlas(drawable.bitmap, meta.scaleBy(scale))
    }

    /**
     * Parses the metadata without decoding any image, so it needs no coroutine.
     */
    fun readMeta(metaFile: File): AtlasMeta {
        val data = metaFile.readText()
        return Gson().fromJson(data, AtlasMeta::class.java)
    }

}
