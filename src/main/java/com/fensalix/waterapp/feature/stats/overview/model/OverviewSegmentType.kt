/*
 * Lists the two periods, week and month, an overview segments by.
 */
package com.fensalix.waterapp.feature.stats.overview.model

internal enum class OverviewSegmentType {
    Week,
    Month,
}
