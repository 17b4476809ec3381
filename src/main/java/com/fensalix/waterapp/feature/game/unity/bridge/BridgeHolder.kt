/*
 * Holds two process-wide, settable bridge references, one for the Unity side and one for the
 * Android host, each null until assigned.
 */
package com.fensalix.waterapp.feature.game.unity.bridge

import com.fensalix.waterapp.feature.game.unity.bridge.api.AndroidHostApi
import com.fensalix.waterapp.feature.game.unity.bridge.api.UnityApi

object BridgeHolder {
    @JvmStatic
    var unityClient: UnityApi? = null
    @JvmStatic
    var androidHost: AndroidHostApi? = null
}
