/*
 * Passes on only TutorialSignal values that carry the given messageId; all other values are
 * dropped without error.
 */
package com.fensalix.waterapp.feature.game.async

import kotlinx.coroutines.flow.FlowCollector

internal class TutorialSignalFilter(
    private val collector: FlowCollector<Any>,
    private val messageId: String
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if(value is TutorialSignal && value.messageId == messageId)
            collector.emit(value)
    }
}
