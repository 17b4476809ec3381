/*
 * Lists the two task grouping modes, each with a private integer code.
 */
package com.fensalix.waterapp.feature.task

enum class GroupBy(private val value: Int) {
    Tag(0),
    Date(1);

    companion object {
        private val values = values()
    }
}
