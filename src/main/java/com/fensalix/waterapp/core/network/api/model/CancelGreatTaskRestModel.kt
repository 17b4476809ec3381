/*
 * Holds a single integer date and has no other state or behaviour.
 */
package com.fensalix.waterapp.core.network.api.model

data class CancelGreatTaskRestModel(val date: Int)
