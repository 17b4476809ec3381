package com.fensalix.waterapp.feature.setting.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.LogEvents
import app.core.bindClick
import app.core.observeEvent
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.mvvm.BaseDialog
import com.fensalix.waterapp.ui.LoadingDialogFragment
import kotlinx.android.synthetic.main.dialog_clear_history.*
import org.koin.android.viewmodel.ext.android.sharedViewModel

class ClearHistoryDialog : BaseDialog() {
    /**
     * Scoped to the host activity, so this dialog and the account screen observe the same state
     * events.
     */
    private val viewModel: AccountViewModel by sharedViewModel()
    /**
     * One loading fragment is reused, so the instance shown on LOADING is the one dismissed later.
     */
    private val loadingDialogFragment: LoadingDialogFragment by lazy { LoadingDialogFragment() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.dialog_clear_history, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The synthetic views exist only once the view is created, which is why the clicks are
        // wired here.
        clearBtn.bindClick(LogEvents.CLICK_CLEAR) { _ ->
            viewModel.clearHistory()
        }

        cancelBtn.setOnClickListener {
            dismiss()
        }

        // Show or hide the loading dialog as the shared view model reports progress
        viewModel.stateEvent.observeEvent(this) { assignToViewState ->
            when (assignToViewState) {
                is ViewState.SUCCESSFUL -> {
                    loadingDialogFragment.dismiss()
                    // Success and warning both close the dialog, since the clear request has
                    // finished.
                    dismiss()
                }

                is ViewState.WARNING -> {
                    loadingDialogFragment.dismiss()
                    dismiss()
                }

                is ViewState.ERROR -> {
                    // On error this dialog stays open so the user can retry or cancel.
                    loadingDialogFragment.dismiss()
                }

                is ViewState.LOADING -> {
                    loadingDialogFragment.show(
                        activity?.supportFragmentManager,
                        LoadingDialogFragment.TAG
                    )
                }

                else -> { }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
