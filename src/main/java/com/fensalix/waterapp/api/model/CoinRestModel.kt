/*
 * Wraps a single integer coin count under the JSON key coin.
 */
package com.fensalix.waterapp.api.model

data class CoinRestModel(
    val coin: Int
)
