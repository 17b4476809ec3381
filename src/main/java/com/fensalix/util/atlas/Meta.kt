/*
 * Sheet-wide image name, format, pixel size and accumulated scale factor.
 */
package com.fensalix.util.atlas

import androidx.annotation.Keep

@Keep
data class Meta(
    val image: String,
    val format: String,
    val size: Size,
    val scale: Float
)
