/*
 * Hosts the settings screen in a ComposeView wrapped in WaterAppTheme, backed by a lazily created
 * SettingsViewModel. When the fragment is destroyed, it posts a SettingsClosedEvent built from the
 * view model's current settings, before the base class tears down.
 */
package com.fensalix.waterapp.feature.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.base.BaseFragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * General settings page.
 */
class SettingsFragment : BaseFragment() {
    /**
     * NONE means no locking, so the first read must happen on a single thread. That first read,
     * from composition or from onDestroy, fetches the model and binds it once.
     */
    val viewModel: SettingsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val settingsViewModel = getViewModel(
            owner = { ViewModelOwner.from(this) },
            clazz = SettingsViewModel::class,
        )
        // Let the base fragment hook into view models that support it.
        if (settingsViewModel is BaseViewModel) {
            bindViewModel(settingsViewModel)
        }
        settingsViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WaterAppTheme {
                    SettingsScreen(viewModel)
                }
            }
        }
    }

    override fun onDestroy() {
        // Reading viewModel here creates and binds it even if the view was never built. The event
        // goes out before super.onDestroy runs.
        waterService.post(SettingsClosedEvent(viewModel.currentSettings()))
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_TOPIC = 0
    }
}
