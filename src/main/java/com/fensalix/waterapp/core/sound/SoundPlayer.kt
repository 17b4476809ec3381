/*
 * Holds a SoundPool capped at ten simultaneous streams and a map from SoundType to Int sound ids.
 */
package com.fensalix.waterapp.core.sound

import android.content.Context
import android.media.SoundPool
import common.SoundType

class SoundPlayer(
    private val context: Context
) {
    private val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(10).build()

    private val soundIds = HashMap<SoundType, Int>()
}
