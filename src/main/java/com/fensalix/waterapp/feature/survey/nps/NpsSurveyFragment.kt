/*
 * Shows an NPS survey in Compose with the bottom navigation hidden. onCreateView returns a
 * ComposeView that wraps NpsSurveyContent in the app theme. That content collects the state of a
 * lazily created view model and passes callbacks to NpsSurveyScreen. Exiting pops the back stack,
 * a popup calls emitEvent, and a submit calls progress, submit and success on the view model in
 * that order.
 */
package com.fensalix.waterapp.feature.survey.nps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.fensalix.waterapp.core.base.BaseFragment
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import shared.BaseViewModel
import shared.NpsSurveyScreen
import shared.NpsSurveyViewModel
import shared.SurveyService
import shared.WAMaterialTheme

class NpsSurveyFragment : BaseFragment(showBottomNav = false) {

    private val service: SurveyService by inject()
    /**
     * This is created on first access without locking and scoped to this fragment. bindViewModel
     * is called only when the instance is a BaseViewModel.
     */
    private val viewModel: NpsSurveyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<NpsSurveyViewModel>(
            owner = { ViewModelOwner.from(this) }
        ).also {
            // Let the base fragment observe view models that support it
            if (it is BaseViewModel) {
                bindViewModel(it)
            }
        }
    }

    @Composable
    private fun NpsSurveyContent() {
        // The controller is looked up once per composition, and the onExited lambda uses that
        // instance.
        val navController = findNavController()
        val viewState by viewModel.state.collectAsState()

        NpsSurveyScreen(
            viewState,
            onExited = {
                navController.popBackStack()
            },
            onSubmit = { npsSurvey ->
                viewModel.apply {
                    // progress runs before submit. If submit throws, success is skipped and the
                    // exception goes to onHandledError instead.
                    progress()
                    try {
                        submit(npsSurvey)
                        success()
                    } catch (exc: Exception) {
                        onHandledError(exc)
                    }
                }
            },
            onPopup = {
                viewModel.emitEvent()
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                WAMaterialTheme {
                    NpsSurveyContent()
                }
            }
        }
}
