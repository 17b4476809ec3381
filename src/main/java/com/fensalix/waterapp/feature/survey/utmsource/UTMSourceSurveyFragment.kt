/*
 * Hosts the source survey as a Compose screen inside a ComposeView, passing the view model's state
 * flows in as Compose state and sending the screen's callbacks to the view model or to a bottom
 * sheet. The view model is fetched from Koin on first use and, when it is a BaseViewModel, bound
 * to this fragment at that moment. The bottom sheet is opened through a main-thread coroutine
 * scope that is created on the first request and cancelled in onDestroyView. Back clicks on the
 * screen reset the survey and then navigate, in that order, in one lifecycleScope coroutine.
 */
package com.fensalix.waterapp.feature.survey.utmsource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import com.fensalix.waterapp.core.ui.compose.component.WaterDoBottomSheetValue
import common.BaseViewModel
import common.UTMSourceSurveyViewModel
import common.WaterDoBottomSheetState
import common.WaterDoTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class UTMSourceSurveyFragment : BackAwareBaseFragment(false) {

    /**
     * The lazy block has no locking, so the Koin lookup and bindViewModel run on whichever thread
     * reads the property first; the shown reads come from composition and UI callbacks.
     */
    private val viewModel: UTMSourceSurveyViewModel by lazy(
        LazyThreadSafetyMode.NONE
        ) {
        val viewModel = getViewModel(
            owner = { ViewModelOwner.from(this) },
            clazz = UTMSourceSurveyViewModel::class
        )
        // Base view models are registered with the hosting fragment
        if (viewModel is BaseViewModel) {
            bindViewModel(viewModel)
        }
        viewModel
    }
    /**
     * Stays null until the user asks for the extra Q1 input, and is null again after the view is
     * destroyed.
     */
    private var viewScope: CoroutineScope? = null

    /**
     * Held by the fragment rather than created in composition, so recomposition keeps the same
     * sheet, which starts hidden.
     */
    private val sheetState = WaterDoBottomSheetState(WaterDoBottomSheetValue.Hidden)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WaterDoTheme {
                    UTMSourceSurveyScreen(
                        sheetState = sheetState,
                        q1SelectionList = viewModel.q1SelectionList.collectAsState().value,
                        q1State = viewModel.q1State,
                        q2SelectionList = viewModel.q2SelectionList.collectAsState().value,
                        q2State = viewModel.q2State,
                        status = viewModel.status.collectAsState().value,
                        onBackClicked = {
                            lifecycleScope.launch {
                                // Runs before navigation inside the same coroutine, so any
                                // unsubmitted answers are reset before the profile screen is
                                // shown.
                                viewModel.resetIfNotSubmitted()
                                navigateBackToProfileHome()
                            }
                        },
                        onClickOtherQ1AdditionalInput = {
                            viewScope = viewScope ?: CoroutineScope(Dispatchers.Main)
                            viewScope?.launch {
                                // Reuses the existing scope when there is one, so repeated clicks
                                // share a single scope instead of creating a new one each time.
                                sheetState.shown()
                            }
                        },
                        onHidden = {
                            viewModel.showAdditionalInput()
                        },
                        onClickSubmit = {
                            viewModel.onSubmitClick()
                        }
                    )
                }
            }
        }
    }

    override fun onBackPressed() {
        // Only hides the sheet; if the sheet was never requested, viewScope is null and a back
        // press does nothing here.
        viewScope?.launch {
            sheetState.hide()
        }
    }

    override fun onDestroyView() {
        // Cancelling stops any pending show or hide, and clearing the field lets the next view
        // create a fresh scope.
        viewScope?.cancel()
        viewScope = null
        super.onDestroyView()
    }
}
