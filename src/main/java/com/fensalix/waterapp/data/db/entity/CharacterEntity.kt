/*
 * Holds a character's id, its location id and a name prefix, built either from a REST model or as
 * a fixed default set of nine.
 */
package com.fensalix.waterapp.data.db.entity

import com.google.gson.annotations.SerializedName
import com.fensalix.waterapp.api.model.CharacterRestModel

data class CharacterEntity (
  val gid: Long,

  @SerializedName("location_gid")
  val locationGid: Long,

  val prefix: String
) {
  companion object {
    fun from(restModel: CharacterRestModel): CharacterEntity {
      return CharacterEntity(restModel.gid, restModel.locationGid, restModel.prefix)
    }

    /**
     * Builds gids 1 to 9 with prefix "character_<gid>", e.g. index 5 gives gid 5, location 2,
     * "character_5".
     */
    fun populateDefaults(): List<CharacterEntity> {
      val list = ArrayList<CharacterEntity>(10)
      (1 .. 9).forEach { index ->
        // The first two characters belong to location 1, the rest to location 2
        list.add(CharacterEntity(index.toLong(), if (index <= 2L) 1L else 2L, "character_$index"))
      }

      return list
    }
  }
}
