/*
 * Runs the shared game scene with the history water ball source.
 */
package com.fensalix.waterapp.feature.stats.history

import com.fensalix.waterapp.feature.game.scene.GameSceneFragment

import o.GameSceneSource

class HistoryWaterBallFragment : GameSceneFragment(GameSceneSource.HistoryWaterBallSceneSource)
