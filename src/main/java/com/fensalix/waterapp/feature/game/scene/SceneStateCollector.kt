/*
 * Reacts to each scene state emission by calling q() on the fragment's navController.
 */
package com.fensalix.waterapp.feature.game.scene

import kotlinx.coroutines.flow.FlowCollector

class SceneStateCollector(private val fragment: GameSceneFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.navController.q()
    }
}
