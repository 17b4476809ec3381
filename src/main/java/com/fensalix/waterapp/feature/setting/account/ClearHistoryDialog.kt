/*
 * Shows a confirmation dialog for clearing history. The clear button asks the activity-scoped
 * AccountViewModel to clear and cancel dismisses. The view model's state events are handled by a
 * ClearHistoryStateHandler built from this dialog, which can reach the loading overlay through
 * getLoadingDialog.
 */
package com.fensalix.waterapp.feature.setting.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.core.Analytics.LogEvents
import app.core.ClearHistoryStateHandler
import app.core.bindClick
import app.core.observeEvent
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.mvvm.BaseDialog
import com.fensalix.waterapp.ui.LoadingDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ClearHistoryDialog : BaseDialog() {
    /**
     * Obtained from the host activity's scope, so other screens of that activity share this
     * instance and its state events.
     */
    private val viewModel: AccountViewModel by sharedViewModel()
    private val loadingDialogFragment: LoadingDialogFragment by lazy { LoadingDialogFragment() }

    companion object {
        /**
         * Returns the dialog's single lazily created loading fragment, so every caller shows or
         * hides the same instance.
         */
        @JvmStatic
        fun getLoadingDialog(dialog: ClearHistoryDialog): LoadingDialogFragment = dialog.loadingDialogFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the dialog framework attaches the returned view itself;
        // the view returned by super is not used.
        val rootView = inflater.inflate(R.layout.dialog_clear_history, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The views exist only once the view is created, which is why the clicks are
        // wired here.
        requireView().findViewById<Button>(R.id.clearBtn)!!.bindClick(LogEvents.CLICK_CLEAR) { _ ->
            viewModel.clearHistory()
        }

        requireView().findViewById<Button>(R.id.cancelBtn)!!.setOnClickListener {
            dismiss()
        }

        // Show or hide the loading dialog as the shared view model reports progress
        viewModel.stateEvent.observeEvent(this, ClearHistoryStateHandler(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
