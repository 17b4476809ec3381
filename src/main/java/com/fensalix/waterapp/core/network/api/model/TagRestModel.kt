/*
 * Wraps one Tag; without a SerializedName annotation, Gson uses the property name by default.
 */
package com.fensalix.waterapp.core.network.api.model

data class TagRestModel(
    val tag: Tag
)
