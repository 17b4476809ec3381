/*
 * Hosts the share sheet as a Compose view inside a back-aware fragment, and ties a
 * read-external-storage permission state to a permission-request launcher for as long as the
 * content is composed. The view model is resolved lazily from the activity's store, so other
 * screens of that activity share it. The fragment itself is passed to ShareSheetContent. The
 * coroutine scope captured during composition is reused by onBackPressed to hide the sheet, so a
 * back press before the first composition does nothing.
 */
package com.fensalix.waterapp.feature.share

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import com.fensalix.waterapp.core.ui.compose.component.WaterDoBottomSheetValue
import com.fensalix.waterapp.feature.share.analytics.ShareAnalyzer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.LazyThreadSafetyMode

class ShareFragment : BackAwareBaseFragment(false) {
    private var scope: CoroutineScope? = null

    // Shared with the hosting activity's view model store.
    private val viewModel: ShareViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The owner lambda scopes the view model to the activity. The apply block runs only on
        // first access, because the lazy caches its result. NONE mode does no locking, so that
        // first access must come from a single thread.
        getViewModel<ShareViewModel>(owner = { ViewModelOwner.from(requireActivity()) }).apply {
            if (this is NetworkIssue) {
                handleNetworkIssue(this as NetworkIssue)
            }
        }
    }
    /**
     * Starts hidden, and onBackPressed hides it again from the captured scope.
     */
    private val sheetState = WaterDoBottomSheetState(initialValue = WaterDoBottomSheetValue.Hidden)

    private val analyzer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ShareAnalyzer>() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val context = LocalContext.current
                // Reassigned on every recomposition. rememberCoroutineScope returns the same scope
                // while the content stays composed, and cancels it when the content leaves.
                scope = rememberCoroutineScope()
                val permissionState =
                    remember(Manifest.permission.READ_EXTERNAL_STORAGE) {
                        PermissionState(
                            permission = Manifest.permission.READ_EXTERNAL_STORAGE,
                            context = context,
                            activity = context.findActivity(),
                        )
                    }
                PermissionEffect(permissionState)
                // The dialog result is written straight into hasPermission, for example false when
                // the user denies.
                val launcher =
                    rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                        permissionState.hasPermission = isGranted
                    }
                // Attach the launcher to the permission state while it is in composition.
                DisposableEffect(permissionState, launcher) {
                    permissionState.launcher = launcher
                    // Once the content is disposed, the state no longer holds the launcher.
                    onDispose { permissionState.launcher = null }
                }
                // SideEffect runs after every successful composition, so PermissionCallback is
                // invoked again on each recomposition.
                SideEffect { PermissionCallback(permissionState) }
                ShareSheetScaffold { ShareSheetContent(fragment = this@ShareFragment) }
            }
        }
    }

    override fun onBackPressed() {
        // hide() suspends, so it needs a coroutine, and scope is null until setContent has
        // composed.
        scope?.launch {
            sheetState.hide()
        }
    }
}
