/*
 * Wraps a single TagEntity database entity under a tag property for the API layer.
 */
package com.fensalix.waterapp.api.model

import com.fensalix.waterapp.data.db.entity.TagEntity

data class TagRestModel(val tag: TagEntity)
