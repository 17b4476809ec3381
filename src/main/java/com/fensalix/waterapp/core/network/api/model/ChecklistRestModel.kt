/*
 * Wraps one b40, which Gson reads under the key checklist, matching the property name.
 */
package com.fensalix.waterapp.core.network.api.model

import o.b40

data class ChecklistRestModel(
    val checklist: b40
)
