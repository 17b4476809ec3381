/*
 * Hosts the Compose sign-in screen in a fragment and closes the whole activity on back. The view
 * model is created lazily, scoped to this fragment, and attached to the base fragment when it is a
 * BaseViewModel. onCreateView builds a ComposeView that wraps SignInScreen in SignInTheme and
 * hands it the fragment itself.
 */
package com.fensalix.waterapp.app.entry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import common.BaseViewModel
import common.SignInScreen
import common.SignInTheme
import common.SignInViewModel
import common.TokenProvider
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class SignInEntryFragment : BackAwareBaseFragment() {
    val viewModel: SignInViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val model = getViewModel<SignInViewModel>(owner = { ViewModelOwner.from(this) })
        // Registers the view model with the base fragment
        if (model is BaseViewModel) {
            attachViewModel(model)
        }
        model
    }

    /**
     * Koin resolves this on first access and passes true as the definition parameter.
     */
    val tokenProvider: TokenProvider by inject { parametersOf(true) }

    companion object {
        const val UNSET_CODE = 0
    }

    override fun handleBack() {
        // Finishes the activity instead of stepping back within it, so back leaves sign-in and its
        // host entirely.
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SignInTheme {
                    // Receives the fragment, giving the screen access to its viewModel and
                    // tokenProvider.
                    SignInScreen(this@SignInEntryFragment)
                }
            }
        }
    }
}
