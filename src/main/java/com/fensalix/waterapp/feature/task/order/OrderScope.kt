/*
 * Two ways tasks can be ordered: by tag or by date.
 */
package com.fensalix.waterapp.feature.task.order

enum class OrderScope {
  Tag,
  Date,
}
