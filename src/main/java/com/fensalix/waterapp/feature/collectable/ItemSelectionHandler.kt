/*
 * Turns card-list callbacks into calls on the detail fragment; target is cast to
 * CollectableDetailFragment without a check. Any kind other than 0 or 1, or a purchase for another
 * Item type, throws.
 */
package com.fensalix.waterapp.feature.collectable

import app.core.Item

// kind 0 handles a selected card, kind 1 a purchase request
class ItemSelectionHandler(val kind: Int, val target: Any) : (Item) -> Unit {
    override fun invoke(item: Item) {
        when (kind) {
            0 -> CollectableDetailFragment.updateChooseButton(target as CollectableDetailFragment, item)

            1 -> {
                val fragment = target as CollectableDetailFragment
                when (item) {
                    is Item.CharacterSkinItem -> fragment.confirmPurchase(item)

                    is Item.CollectableItem -> fragment.confirmPurchase(item)

                    else -> throw IllegalAccessError()
                }
            }

            else -> throw NullPointerException()
        }
    }
}
