/*
 * Describes one theme: its id, its location, default and unlock flags, image prefix and scale. It
 * also provides two built-in seed rows and a conversion from the REST model.
 */
package com.fensalix.waterapp.data.db.entity

import com.fensalix.waterapp.api.model.ThemeRestModel

data class ThemeEntity(
        /** 主題的識別編號 */
        var gid: Long,
        /** 主題所屬的城鎮編號 */
        var locationGid: Long,
        /** 是否為該城鎮(地點)的預設主題 */
        var isDefault: Boolean,
        /** 是否已解鎖 */
        var isUnlocked: Boolean = false,
        /** 圖片前輟 */
        var prefix: String,
        /** 圖片縮放倍率 */
        var imageScale: Int = 4
) {

  companion object {

    fun populateDefaults(): List<ThemeEntity> = listOf(
         ThemeEntity(1L, 1L, true, true, "default"),
         ThemeEntity(2L, 2L, true, false, "suntown")
    )

    fun from(theme: ThemeRestModel): ThemeEntity {
      // Every theme built from the REST model is marked as default and locked, and imageScale
      // keeps its default of 4.
      return ThemeEntity(theme.gid, theme.locationGid, true, false,
          theme.prefix)
    }
  }

  override fun toString(): String {
    return "ThemeEntity(gid=$gid, locationGid=$locationGid, isDefault=$isDefault, isUnlocked=$isUnlocked, prefix=$prefix, imageScale=$imageScale)"
  }

}
