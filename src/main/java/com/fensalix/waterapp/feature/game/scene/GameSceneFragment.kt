/*
 * Base fragment for one game scene: on attach it gets a SceneBinding from the host, collects its
 * state, and forwards back presses to that binding.
 */
package com.fensalix.waterapp.feature.game.scene

import android.content.Context
import androidx.lifecycle.coroutineScope
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import kotlinx.coroutines.launch

abstract class GameSceneFragment(
    private val scene: GameScene,
) : BackAwareBaseFragment(false) {

    var binding: SceneBinding? = null

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the host is not a SceneBindingProvider, binding stays null and handleBack does
        // nothing.
        if (context is SceneBindingProvider) {
            lifecycle.coroutineScope.launch {
                binding = context.createBinding(scene)
                binding?.state?.collect(SceneStateCollector(this@GameSceneFragment))
            }
        }
    }

    final override fun handleBack() {
        lifecycle.coroutineScope.launch {
            binding?.onBack()
        }
    }
}
