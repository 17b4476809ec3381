/*
 * Hosts the premium screen as Compose content and turns the view model's state streams into
 * loading indicators, dialogs and navigation. The view model is built lazily on first access from
 * a feature id read from the fragment arguments, and it is bound to the base fragment when it is a
 * BaseViewModel. onViewCreated subscribes to the loading, logout, purchase, restore and general
 * state flows, each launched in networkIssueFlow. Purchase and restore results can restart the
 * launcher or navigate to the login, sign-up or restored screens. Activity results and the onStart
 * retry are forwarded to the view model.
 */
package com.fensalix.waterapp.feature.premium

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.R as CoreR
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import com.fensalix.waterapp.ui.dialog.AlertDialogHelper
import common.AccountResolver
import common.BaseViewModel
import common.BillingUnavailable
import common.BillingUnavailableDialog
import common.HydroMateTheme
import common.LayoutDialogLoadingViewBinding
import common.Launcher
import common.LoginRequiredDialog
import common.PremiumFragmentArgs
import common.PurchaseState
import common.RestoreEmptyDialog
import common.RestoreFailedDialog
import common.RestoreState
import common.RestoredDialog
import common.handleResult
import common.hideLoading
import common.navigateSafely
import common.showLoading
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.e3
import o.ja4
import o.wy6

class PremiumFragment : BackAwareBaseFragment(false) {
    /**
     * The lazy block is unsynchronized, so the first access must not race across threads; every
     * access shown here comes from a lifecycle callback.
     */
    private val viewModel: PremiumViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val viewModel = e3.P(
            this,
            PremiumViewModel::class,
            { wy6(viewModelStore, null) },
            {
                // 從 arguments 取得 feature_id
                val arguments = requireArguments()
                // The class loader is set before any value is read so that bundle contents
                // unparcel with the loader of the argument class.
                arguments.classLoader = PremiumFragmentArgs::class.java.classLoader
                // A missing key falls back to -1L: arguments holding feature_id=7 give 7, and
                // arguments without it give -1.
                val featureId = if (arguments.containsKey("feature_id")) arguments.getLong("feature_id") else -1L
                ja4.p0(featureId)
            },
        )
        // Binding runs inside the lazy block, so it happens once, on whichever callback first
        // touches viewModel.
        if (viewModel is BaseViewModel) {
            bindViewModel(viewModel)
        }
        viewModel
    }

    /**
     * Starts as false and changes only when the saved-state "result_upgrade_success" LiveData
     * emits.
     */
    var isUpgradeSuccess: Boolean = false

    /**
     * Restore progress uses this dialog instead of showLoading/hideLoading; requireContext means
     * its first access must happen while the fragment is attached.
     */
    private val loadingDialog: Dialog by lazy {
        Dialog(requireContext()).apply {
            val binding = LayoutDialogLoadingViewBinding.inflate(LayoutInflater.from(requireContext()))
            setContentView(binding.root)
        }
    }
    /**
     * Resolved once and started again from purchase handling and from the restore retry callbacks.
     */
    private val launcher: Launcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ja4.W(this).b(null, Launcher::class, null)
    }
    private val accountResolver: AccountResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ja4.W(this).b(null, AccountResolver::class, null)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwarded after super, so the view model sees every result the fragment receives.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                HydroMateTheme {
                    PremiumRoot(viewModel)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from another screen, so failed work is retried
        // each time the screen becomes visible.
        viewModel.retryFailed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 收到事件時關閉 Loading
        viewModel.loadingFlow.onEach {
            // Any emission hides loading, whatever its value.
            hideLoading()
        }.launchIn(networkIssueFlow)

        // 接收升級結果
        val backStackEntry = navController.currentBackStackEntry
        // Reads the saved state of the current back stack entry, which another destination fills
        // before popping back. Observing with viewLifecycleOwner stops delivery once the view is
        // destroyed.
        backStackEntry?.savedStateHandle?.let { savedState ->
            savedState.getLiveData<Boolean>("result_upgrade_success")
                .observe(viewLifecycleOwner) { isSuccess ->
                    isUpgradeSuccess = isSuccess
                }
        }

        // 收集 logout 狀態
        viewModel.logoutState.onEach { state ->
            when (state) {
                is PremiumViewModel.Result.Loading -> {
                    showLoading()
                }

                else -> {
                    hideLoading()
                }
            }

            // The first when only toggles loading. This one reacts to outcomes: Success does
            // nothing, and Failure shows a generic error dialog.
            when (state) {
                PremiumViewModel.Result.Success -> {
                }

                is PremiumViewModel.Result.Failure -> {
                    AlertDialogHelper.showDialog(this@PremiumFragment) {
                        title = getString(CoreR.string.error_title)
                        subtitle = null
                        setMessage(getString(CoreR.string.error_422_unknown_problem), null)
                        setButtons(null, getString(CoreR.string.common_btn_ok))
                    }
                }
            }
        }.launchIn(networkIssueFlow)

        // 收集 purchase 狀態
        viewModel.purchaseState.onEach { state ->
            if (state is PurchaseState.Loading) {
                showLoading()
            } else {
                hideLoading()
            }

            // handleResult gets the activity and both navigation callbacks. The trailing lambda
            // restarts the launcher.
            state.handleResult(requireActivity(), ::navToLogin, ::navToSignUp) {
                launcher.start()
            }
        }.launchIn(networkIssueFlow)

        // 收集 restore 狀態
        viewModel.restoreState.onEach { state ->
            if (state is RestoreState.Loading) {
                // Any non-loading state dismisses the dialog, including the first emission, before
                // any dialog for that state is shown.
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }

            // These callbacks are rebuilt on each emission and handed to whichever dialog the
            // state selects.
            val navigateToLogin: () -> Unit = ::navToLogin
            val navigateToSignUp: () -> Unit = ::navToSignUp
            val navigateToRestored: () -> Unit = {
                navigateSafely(R.id.action_restoredFrag, navController)
            }
            val reInitializeSdk: () -> Unit = {
                launcher.start()
            }

            when (state) {
                is RestoreState.Empty -> {
                    AlertDialogHelper.showDialog(this@PremiumFragment, RestoreEmptyDialog(this@PremiumFragment))
                }

                is RestoreState.Restored -> {
                    AlertDialogHelper.showDialog(this@PremiumFragment, RestoredDialog(this@PremiumFragment, navigateToRestored))
                }

                is RestoreState.Failed -> {
                    AlertDialogHelper.showDialog(
                        this@PremiumFragment,
                        RestoreFailedDialog(this@PremiumFragment, state, reInitializeSdk),
                    )
                }

                BillingUnavailable -> {
                    AlertDialogHelper.showDialog(this@PremiumFragment, BillingUnavailableDialog(this@PremiumFragment, reInitializeSdk))
                }

                RestoreState.LoginRequired -> {
                    AlertDialogHelper.showDialog(
                        this@PremiumFragment,
                        LoginRequiredDialog(this@PremiumFragment, navigateToSignUp, navigateToLogin),
                    )
                }

                // Loading needs no dialog because the progress dialog was already shown above.
                RestoreState.Loading -> {
                }
            }
        }.launchIn(networkIssueFlow)

        viewModel.state.onEach { state ->
            when (state) {
                // Only Processing and LoggedOut change the loading indicator; every other state
                // leaves it as it is.
                PremiumViewModel.LogoutState.Processing -> {
                    showLoading()
                }

                PremiumViewModel.LogoutState.LoggedOut -> {
                    hideLoading()
                }

                else -> {
                }
            }
        }.launchIn(networkIssueFlow)
    }

    override fun handleBack() {
        // Back presses are delegated to the nav controller, not to the default fragment handling.
        navController.q()
    }

    private fun navToLogin() {
        // navigateSafely is given the action id and the nav controller; navToSignUp below follows
        // the same pattern with the sign-up action.
        navigateSafely(R.id.action_logInFrag, navController)
    }

    private fun navToSignUp() {
        navigateSafely(R.id.action_regFrag, navController)
    }
}
