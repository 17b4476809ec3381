/*
 * Shows the upgrade screen and turns events from UpgradeViewModel into navigation or dialogs.
 * onCreateView inflates the layout, and onViewCreated then wires observers for results, isLoggedIn
 * and title, plus click listeners that forward to the view model. In the china flavor, an Upgrade
 * event sets upgradeRequested and opens login. A receipt token later handed back through this
 * destination's saved state is posted to the view model only once that flag is set. Each result is
 * also written as a success flag to the premium page's back stack entry, so that screen can read
 * the outcome.
 */
package com.fensalix.waterapp.feature.premium.upgrade

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.fensalix.waterapp.BuildConfig
import com.fensalix.waterapp.R
import com.fensalix.waterapp.core.base.BaseFragment
import com.fensalix.waterapp.core.base.BaseViewModel
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.core.data.AccountRepository
import com.fensalix.waterapp.feature.premium.databinding.FragmentUpgradeBinding
import com.fensalix.waterapp.feature.premium.upgrade.UpgradeViewModel.Event
import com.fensalix.waterapp.ui.dialog.AlertDialogHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber
import kotlin.LazyThreadSafetyMode

class UpgradeFragment : BaseFragment() {

    /**
     * Built on first access and registered through registerViewModel when it is a BaseViewModel,
     * so the base fragment can work with it.
     */
    private val viewModel: UpgradeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val model = getViewModel<UpgradeViewModel>(owner = { ViewModelOwner.from(this) })
        if (model is BaseViewModel) {
            registerViewModel(model)
        }
        model
    }
    private var binding: FragmentUpgradeBinding by viewLifecycle()
    private val accountRepository: AccountRepository by inject()
    /**
     * Set only by an Upgrade event in the china flavor, and held only in this fragment instance,
     * so tokens arriving before a requested upgrade are ignored.
     */
    private var upgradeRequested = false

    override fun onTopInsetChanged(inset: Int) {
        // Left, right and bottom padding are reset to zero; only the top follows the inset.
        binding.root.setPadding(0, inset, 0, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated without attaching to the container, because the fragment system
        // attaches the returned root.
        binding = FragmentUpgradeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (BuildConfig.FLAVOR == "china") {
            // Receipt token handed back to this destination
            navController.getBackStackEntry(R.id.upgrade_fragment).savedStateHandle.getLiveData<String>("receipt_token")
                .observe(viewLifecycleOwner) { token ->
                    if (upgradeRequested) {
                        viewModel.postReceipt(token)
                    }
                }
        }
        viewModel.results.observe(viewLifecycleOwner) { result ->
            try {
                // getBackStackEntry throws IllegalArgumentException when the premium page is not
                // on the back stack. The catch keeps the when below running. Success stores true;
                // Close, Failure, Upgrade and Error store false.
                navController.getBackStackEntry(R.id.premiumPageFragment).savedStateHandle
                    .set("result_upgrade_success", result is Event.Success)
            } catch (e: IllegalArgumentException) {
                Timber.d(e, "Not found destination (premiumPageFragment)")
            }
            when (result) {
                Event.Close -> navController.navigate(R.id.my_profile_fragment)
                Event.Success -> AlertDialogHelper.show(this@UpgradeFragment, UpgradeSuccessDialog(this))
                Event.Failure -> AlertDialogHelper.show(this@UpgradeFragment, UpgradeFailureDialog(this))
                Event.Upgrade -> if (BuildConfig.FLAVOR == "china") {
                    upgradeRequested = true
                    navController.navigate(LoginDirections(true))
                } else {
                    AlertDialogHelper.show(this@UpgradeFragment, UpgradeLoginDialog(this))
                }
                is Event.Error -> AlertDialogHelper.show(this@UpgradeFragment, UpgradeFailedDialog(this, result))
            }
        }
        // One flag drives the image, which group is shown and the sign-in text. For example, false
        // hides groupUpgrade, shows groupSignIn and uses the signin_twenty string.
        viewModel.isLoggedIn.observe(viewLifecycleOwner) { isLoggedIn ->
            binding.image.setImageResource(
                when (isLoggedIn) {
                    true -> R.drawable.placeholder_freeupdate
                    false -> R.drawable.placeholder_freeupdate_login
                }
            )
            binding.groupUpgrade.isVisible = isLoggedIn
            binding.groupSignIn.isVisible = !isLoggedIn
            binding.signInText.text = getString(
                when (isLoggedIn) {
                    true -> R.string.free_update
                    false -> R.string.signin_twenty
                }
            )
        }
        binding.backButton.setOnClickListener {
            viewModel.back()
        }
        binding.upgradeButton.setOnClickListener {
            viewModel.close()
        }
        binding.secondButton.setOnClickListener {
            viewModel.back()
        }
        binding.firstButton.setOnClickListener {
            viewModel.signInClick()
        }
        // OR-ing the flag adds the underline while keeping the paint flags already set.
        binding.txtLogout.paintFlags = binding.txtLogout.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.txtLogout.setOnClickListener {
            // Tapping the logout text goes to signInClick, the same handler as firstButton.
            viewModel.signInClick()
        }

        viewModel.title.observe(viewLifecycleOwner) { title ->
            binding.titleView.text = title
        }
    }
}
