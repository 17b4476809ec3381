/*
 * Describes one character skin: its owning character, its seen, unlocked and default flags and its
 * price, built from a REST model or as defaults, with string keys derived from its gid.
 */
package com.fensalix.waterapp.data.db.entity

import com.fensalix.waterapp.api.model.CharacterSkinRestModel

data class CharacterSkinEntity (
  val gid: Long = 0L,

  val prefix: String,

  val characterGid: Long = 0L,

  var isSeen: Boolean = false,

  var isUnlocked: Boolean = false,

  var isDefault: Boolean = true,

  var price: Int = DEFAULT_PRICE
) {
  companion object {
    private const val DEFAULT_PRICE = 300

    /**
     * isSeen and isUnlocked are not read from the REST model, so both start false.
     */
    fun from(restModel: CharacterSkinRestModel): CharacterSkinEntity {
      return CharacterSkinEntity(gid = restModel.gid, prefix = restModel.prefix, characterGid = restModel.characterGid, isDefault = restModel.isDefault, price = restModel.price)
    }

    /**
     * Skin n gets gid and characterGid n, isDefault true and price 300.
     */
    fun populateDefaults(): List<CharacterSkinEntity> {
      val list = ArrayList<CharacterSkinEntity>(10)
      (1 .. 9).forEach { index ->
        // Only the first two skins start unlocked
        list.add(CharacterSkinEntity(index.toLong(), "character_$index", index.toLong(), isUnlocked = index <= 2))
      }

      return list
    }
  }

  /**
   * Built from gid alone, e.g. gid 4 gives "character_4_name".
   */
  fun getNameStringKey(): String {
    return StringBuilder("character_").append(gid).append("_name").toString()
  }

  fun getSpeakingStringKey(): String {
    return StringBuilder("character_").append(gid).append("_speaking").toString()
  }

  fun getBackgroundStringKey(): String {
    return StringBuilder("character_").append(gid).append("_background").toString()
  }
}
