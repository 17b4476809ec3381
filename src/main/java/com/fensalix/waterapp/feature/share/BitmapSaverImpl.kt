/*
 * Implements BitmapSaver by switching to the f71.b dispatcher and branching on the requested store
 * to a cache or MediaStore save block. Each block receives the bitmap, this saver and the name.
 * Because the saver itself is passed, the block can read the public context and appFolderName
 * fields.
 */
package com.fensalix.waterapp.feature.share

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import common.SaveToCacheBlock
import common.SaveToMediaStoreBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import o.f71

class BitmapSaverImpl(
    appContext: Context
) : BitmapSaver {

    @JvmField
    val context: Context = appContext
    @JvmField
    val appFolderName: String = "WaterDo"

    override suspend fun saveTo(bitmap: Bitmap, name: String, store: BitmapSaver.Store): Result<Uri> = withContext(f71.b) {
        when (store) {
            BitmapSaver.Store.Cache -> saveToCache(bitmap, name)
            BitmapSaver.Store.MediaStore -> saveToMediaStore(bitmap, name)
        }
    }

    // The saving work lives in a separate suspend block that is run on the f71.b dispatcher.
    @Suppress("UNCHECKED_CAST")
    private suspend fun saveToCache(bitmap: Bitmap, name: String): Result<Uri> =
        withContext(f71.b, SaveToCacheBlock(bitmap, this, name, null) as suspend CoroutineScope.() -> Result<Uri>)

    /**
     * Mirrors the cache path: the block is cast to a suspend CoroutineScope lambda so withContext
     * can run it, inside the f71.b context already set by saveTo.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun saveToMediaStore(bitmap: Bitmap, name: String): Result<Uri> =
        withContext(f71.b, SaveToMediaStoreBlock(bitmap, this, name, null) as suspend CoroutineScope.() -> Result<Uri>)
}
