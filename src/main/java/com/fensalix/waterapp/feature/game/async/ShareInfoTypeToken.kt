/*
 * Gson type key that lets ShareHandler's GameShareInfoType deserializer be matched.
 */
package com.fensalix.waterapp.feature.game.async

import com.google.gson.reflect.TypeToken

class ShareInfoTypeToken: TypeToken<ShareHandler.GameShareInfoType>()
