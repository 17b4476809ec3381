/*
 * Shows a Compose clear-data screen in a dialog and mirrors its view model's UI state. The view
 * model is resolved lazily, bound to the dialog when it is a BaseViewModel, and shared by the
 * screen and the observer started in onViewCreated. Loading shows a spinner, Cleared hides it and
 * dismisses the dialog, and Error hides it and shows a toast chosen by the error code.
 */
package com.fensalix.waterapp.feature.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.AppToast
import app.BaseViewModel
import app.ClearDataViewModel
import app.WaterApp
import app.resolveViewModel
import com.fensalix.waterapp.core.R as CoreR
import com.fensalix.waterapp.core.base.BaseDialog
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ViewModelOwner

class ClearDataDialog : BaseDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WaterApp {
                    ClearDataScreen(viewModel)
                }
            }
        }
    }

    /**
     * No synchronization on the lazy value, so it relies on main-thread access; the dialog serves
     * as both arguments of ViewModelOwner.from.
     */
    private val viewModel: ClearDataViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val dialog: BaseDialog = this
        val model = resolveViewModel(
            dialog,
            ClearDataViewModel::class,
            { ViewModelOwner.from(dialog, dialog) },
            null
        )
        // Base view models are bound to the dialog's lifecycle
        if (model is BaseViewModel) {
            dialog.bindViewModel(model)
        }
        model
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onEach with launchIn starts collection in the dialog's scope without suspending
        // onViewCreated; it stops when that scope is cancelled.
        viewModel.observeUIState()
            .onEach {
                when (it) {
                    ClearDataViewModel.State.Loading -> showLoading()
                    ClearDataViewModel.State.Cleared -> {
                        // The spinner is hidden before dismissal so it does not outlive the
                        // dialog's content.
                        hideLoading()
                        dismissDialog(false, false)
                    }
                    is ClearDataViewModel.State.Error -> {
                        hideLoading()
                        // Only code 1 gives the wrong-password text; any other code, such as 0 or
                        // 2, falls back to the generic message without showing the code.
                        if (it.code == 1) {
                            AppToast.show(
                                requireContext(),
                                getString(CoreR.string.error_403_wrong_password)
                            )
                        } else {
                            AppToast.show(
                                requireContext(),
                                getString(CoreR.string.error_422_unknown_problem)
                            )
                        }
                    }
                }
            }
            .launchIn(scope)
    }

    companion object {
        const val DEFAULT_ARG = 0
    }
}
