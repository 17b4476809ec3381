/*
 * Groups one location with the themes, characters and collectables linked to it.
 */
package com.fensalix.waterapp.data.db.entity

data class LocationWithCollectables(
    var location: LocationEntity,
    var themes: List<ThemeEntity>,
    var characters: List<CharacterWithSkin>,
    var colletables: List<CollectableEntity>
)
