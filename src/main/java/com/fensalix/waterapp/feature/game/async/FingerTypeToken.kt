/*
 * Gson type key for TutorialTool.Finger.FingerType adapters in TutorialHandler.
 */
package com.fensalix.waterapp.feature.game.async

import com.google.gson.reflect.TypeToken

class FingerTypeToken: TypeToken<TutorialTool.Finger.FingerType>()
