/*
 * A fragment with no visible content that passes control to DispatcherViewModel once its view
 * exists. The view model is created lazily, scoped to this fragment, and attached to the base
 * fragment when it is a BaseViewModel. onViewCreated then launches the dispatch in uiScope,
 * passing the fragment itself.
 */
package com.fensalix.waterapp.app.entry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fensalix.waterapp.core.base.BaseFragment
import common.BaseViewModel
import common.DispatcherViewModel
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EntryDispatcherFragment : BaseFragment() {
    /**
     * NONE skips synchronization, so this must only be first read from one thread, here the main
     * thread in onViewCreated.
     */
    private val viewModel: DispatcherViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val model = getViewModel<DispatcherViewModel>(owner = { ViewModelOwner.from(this) })
        // Registers the view model with the base fragment
        if (model is BaseViewModel) {
            attachViewModel(model)
        }
        model
    }

    companion object {
        const val UNSET_CODE = 0
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // First access to viewModel happens here, so creation and attachment occur inside
        // onViewCreated.
        uiScope.launch {
            viewModel.dispatchEntry(this@EntryDispatcherFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return View(requireContext())
    }
}
