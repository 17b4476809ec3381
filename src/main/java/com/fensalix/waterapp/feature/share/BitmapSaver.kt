/*
 * Declares saving a bitmap under a name to cache or MediaStore, returning its Uri or a failure.
 */
package com.fensalix.waterapp.feature.share

import android.graphics.Bitmap
import android.net.Uri

interface BitmapSaver {
    suspend fun saveTo(
        bitmap: Bitmap,
        name: String,
        store: Store
    ): Result<Uri>

    enum class Store {
        Cache,
        MediaStore
    }
}
