/*
 * Declares a class that keeps an Android Context as a private property.
 */
package com.fensalix.waterapp.feature.support.attribute

import android.content.Context

class AttributeCollector(
    private val context: Context
)
