/*
 * Hosts the Compose language screen in a fragment. Its view model is resolved lazily with the
 * fragment as owner, and it is bound to the fragment when it is a BaseViewModel. The model is
 * first created when the Compose content reads it.
 */
package com.fensalix.waterapp.feature.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.BaseViewModel
import app.LanguageViewModel
import app.WaterApp
import app.resolveViewModel
import com.fensalix.waterapp.core.base.BaseFragment
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ViewModelOwner

class LanguageFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WaterApp {
                    LanguageScreen(viewModel)
                }
            }
        }
    }

    /**
     * The view model has no synchronization, so the first read must come from one thread. Only the
     * fragment is passed to ViewModelOwner.from, unlike the dialogs, which pass their owner twice.
     */
    private val viewModel: LanguageViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val fragment: BaseFragment = this
        val model = resolveViewModel(
            fragment,
            LanguageViewModel::class,
            { ViewModelOwner.from(fragment) },
            null
        )
        // Base view models are bound to the fragment's lifecycle
        if (model is BaseViewModel) {
            fragment.bindViewModel(model)
        }
        model
    }

    companion object {
        const val DEFAULT_ARG = 0
    }
}
