package com.fensalix.util.atlas

import androidx.annotation.Keep

@Keep
data class AtlasMeta(
    val frames: Map<String, Frame>,
    val meta: Meta
)
