/*
 * Shows the delete-account bottom sheet as a Compose screen backed by a lazily created view model.
 * The fragment turns that view model's state flow into dialogs and toasts once the view exists.
 * onViewCreated starts the load, then collects state in viewScope(); Loading shows a loading
 * dialog, and Success and Failure hide it before showing their own message. The screen id of each
 * ViewState passed to onStateChanged is kept in a flow.
 */
package com.fensalix.waterapp.feature.setting.deleteaccount

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.fensalix.waterapp.core.R as CoreR
import com.fensalix.waterapp.core.base.BaseBottomSheetFragment
import com.fensalix.waterapp.ui.dialog.showDialog
import common.BaseViewModel
import common.DeleteAccountScreen
import common.DeleteAccountViewModel
import common.ToastHelper
import common.ViewState
import common.hideLoadingDialog
import common.showLoadingDialog
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.b90
import o.e3
import o.wy6

class DeleteAccountFragment : BaseBottomSheetFragment() {

    // Resolved from the fragment's own view model store and registered with the base fragment.
    private val viewModel: DeleteAccountViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val viewModel = e3.P(this, DeleteAccountViewModel::class, { wy6(viewModelStore, null) }, null)
        // The block runs only on first access, and NONE skips locking, so that first access must
        // come from one thread for observation to be hooked up just once.
        if (viewModel is BaseViewModel) {
            observeViewModel(viewModel)
        }
        viewModel
    }
    /**
     * Starts at 0, then holds the screen id of the latest ViewState.
     */
    private val stateHolder = MutableStateFlow<Int>(0)

    @Composable
    override fun Content() {
        // dismiss is handed to the screen so it can close this sheet.
        DeleteAccountScreen(viewModel, ::dismiss)
    }

    @Composable
    override fun getBackgroundColor(): Color {
        return b90.d
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.load()
        viewModel.state.onEach { state ->
            when (state) {
                is DeleteAccountViewModel.State.Loading -> showLoadingDialog()
                is DeleteAccountViewModel.State.Success -> {
                    hideLoadingDialog()
                    // The view model learns of the deletion before the confirmation dialog opens
                    // on the host activity, unlike the failure dialog, which uses this fragment's
                    // showDialog.
                    viewModel.onAccountDeleted()
                    requireActivity().showDialog {
                        message = getString(2131886505)
                        negativeMessage = null
                        subMessage(getString(2131886504), null)
                        confirmBtnMessage(null, getString(CoreR.string.common_btn_ok))
                    }
                }
                is DeleteAccountViewModel.State.Failure -> {
                    hideLoadingDialog()
                    // Generic failures get a dialog and Server failures a toast; any other failure
                    // only hides the loading dialog.
                    when (state) {
                        is DeleteAccountViewModel.State.Failure.Generic -> {
                            showDialog {
                                subMessage(getString(2131886881), null)
                                confirmBtnMessage(null, getString(CoreR.string.common_btn_ok))
                            }
                        }
                        is DeleteAccountViewModel.State.Failure.Server -> {
                            // The text is two strings joined by a space, and the second is
                            // formatted with the code, so code 500 is passed in as "500".
                            ToastHelper.show(
                                requireContext(),
                                getString(2131886882) + " " + getString(2131886883, state.code.toString())
                            )
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }.launchIn(viewScope())
    }

    override fun onStateChanged(state: ViewState) {
        stateHolder.value = state.screenId()
    }
}
