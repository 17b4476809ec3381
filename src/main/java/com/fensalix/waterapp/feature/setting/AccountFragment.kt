/*
 * Hosts the account settings screen as Compose content inside a fragment. The AccountViewModel is
 * built lazily, on its first read during composition, by AccountViewModelInitializer. That
 * initializer draws on the fragment's own ViewModelStore through AccountViewModelStoreProvider.
 */
package com.fensalix.waterapp.feature.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.base.BaseFragment
import kotlin.LazyThreadSafetyMode
import shared.AppTheme

class AccountFragment : BaseFragment() {
    /**
     * NONE skips locking, so this must only be read from the main thread, where setContent runs.
     */
    val accountViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        AccountViewModelInitializer(this, AccountViewModelStoreProvider(this)),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    AccountScreen(accountViewModel = accountViewModel)
                }
            }
        }
    }

    companion object {
        /**
         * JvmField exposes the value to Java callers as a plain static field instead of a getter.
         */
        @JvmField
        val INITIAL_STATE = 0
    }
}
