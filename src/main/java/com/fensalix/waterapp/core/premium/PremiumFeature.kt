/*
 * Lists the premium features, each tied to a fixed Long id (0 to 7) returned by getId.
 */
package com.fensalix.waterapp.core.premium

enum class PremiumFeature(
    private val id: Long
) {
    Reminder(0),
    Repeat(1),
    Island(2),
    Tag(3),
    Statistics(4),
    Charity(5),
    Web(6),
    Widget(7);

    fun getId(): Long {
        return this.id
    }

    companion object
}
