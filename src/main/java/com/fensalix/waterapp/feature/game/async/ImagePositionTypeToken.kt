/*
 * Gson type key for Button.ImagePosition adapters registered in TutorialHandler.
 */
package com.fensalix.waterapp.feature.game.async

import com.google.gson.reflect.TypeToken

class ImagePositionTypeToken: TypeToken<TutorialTool.Pages.Page.Button.ImagePosition>()
