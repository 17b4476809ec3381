/*
 * Shows a progress dialog that the user cannot cancel. It watches the same UpgradeViewModel
 * results as the upgrade screen and calls navController.q() for every event except Close. The view
 * model owner is the last fragment in the parent's child fragment manager. If that list is empty,
 * the parent fragment itself is the owner. With no parent at all, requireParentFragment throws.
 */
package com.fensalix.waterapp.feature.premium.upgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fensalix.waterapp.core.base.BaseDialog
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.feature.premium.databinding.DialogUpgradeProgressBinding
import com.fensalix.waterapp.feature.premium.upgrade.UpgradeViewModel.Event
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class UpgradeProgressDialog : BaseDialog() {

    // Shares the view model of the fragment currently shown by the parent's child fragment manager
    private val viewModel: UpgradeViewModel by sharedViewModel(owner = {
        val parent = (parentFragment?.let { parent -> parent.childFragmentManager.fragments.lastOrNull() } ?: requireParentFragment())
        ViewModelOwner.from(parent)
    })
    private var binding: DialogUpgradeProgressBinding by viewLifecycle()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogUpgradeProgressBinding.inflate(inflater, container)
        // Turning off cancelation means a back press or an outside touch does not dismiss the
        // dialog.
        isCancelable = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Close is skipped here, while Success, Failure, Upgrade and Error each reach the
        // navController call.
        viewModel.results.observe(viewLifecycleOwner) { event ->
            if (event == Event.Close) return@observe
            navController.q()
        }
    }
}
