/*
 * Common shape of paged sync responses: entities, update timestamp, and more-pages flag.
 */
package com.fensalix.waterapp.core.network.api.model

import org.joda.time.DateTime

interface SyncRestModel<T : Any> {
    val entities: List<T>
    val lastUpdatedAt: DateTime
    val hasMore: Boolean
}
