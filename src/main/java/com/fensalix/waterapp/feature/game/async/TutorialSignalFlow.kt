/*
 * Narrows an upstream flow to one message's TutorialSignals by collecting it through
 * TutorialSignalFilter.
 */
package com.fensalix.waterapp.feature.game.async

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TutorialSignalFlow(
    private val upstream: Flow<Any>,
    private val messageId: String
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(TutorialSignalFilter(collector, messageId))
    }
}
