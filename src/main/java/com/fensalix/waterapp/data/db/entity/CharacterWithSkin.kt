/*
 * Pairs one character with its list of skins.
 */
package com.fensalix.waterapp.data.db.entity

data class CharacterWithSkin (
  var character: CharacterEntity,
  var skins: List<CharacterSkinEntity>
)
