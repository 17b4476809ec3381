/*
 * Describes a collectable item with its location, prefix, unlock and seen flags and price. It is
 * built from a REST model or as a fixed default set, and its string resource keys are derived from
 * gid.
 */
package com.fensalix.waterapp.data.db.entity

import com.fensalix.waterapp.api.model.CollectableRestModel

data class CollectableEntity(
        val gid: Long = 0,
        val locationGid: Long = 0,
        val prefix: String,
        var isUnlocked: Boolean = false,
        var isSeen: Boolean = false,
        val price: Int = 300) {

    /**
     * Derived from gid on each read: gid 3 gives item_3_description, and nameStringKey gives
     * item_3_name.
     */
    val descriptionStringKey: String
        get() = "item_${gid}_description"

    val nameStringKey: String
        get() = "item_${gid}_name"

    companion object {
        private const val DEFAULT_PRICE = 300
        /**
         * Takes gid, locationGid, prefix and price from the REST model, while isUnlocked and
         * isSeen always start false.
         */
        fun from(collectable: CollectableRestModel): CollectableEntity {
            return CollectableEntity(
                    collectable.gid,
                    collectable.locationGid,
                    collectable.prefix,
                    price = collectable.price)
        }

        /**
         * Builds six locked, unseen entries with gids 1 to 6, all at locationGid 2, with prefix
         * item_1 to item_6 and the default price of 300.
         */
        fun populateDefaults(): List<CollectableEntity> {
            val ret = mutableListOf<CollectableEntity>()
            for (i in 1..6) {
                ret.add(CollectableEntity(i.toLong(), 2,
                "item_" + i.toLong()))
            }
            return ret
        }
    }
}
