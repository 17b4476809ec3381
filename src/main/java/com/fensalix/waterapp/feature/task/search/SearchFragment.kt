/*
 * Hosts the task search screen as a ComposeView that renders SearchFragmentContent inside
 * AppTheme. The search view model is resolved lazily through Koin with this fragment as owner, and
 * is registered with the base fragment when it is a BaseViewModel. The composition stores a
 * coroutine scope that onBackPressed uses to launch a hide on the bottom sheet controller.
 */
package com.fensalix.waterapp.feature.task.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import com.fensalix.waterapp.core.ui.compose.component.WaterDoBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import shared.AppTheme
import shared.BaseViewModel
import shared.SearchViewModel
import shared.SheetController

class SearchFragment : BackAwareBaseFragment(
    useOneShotInsets = false
) {
    /**
     * NONE skips locking, so the first read must happen on a single thread.
     */
    private val viewModel: SearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val viewModel = getViewModel(
            owner = { ViewModelOwner.from(this) },
            clazz = SearchViewModel::class,
        )
        if (viewModel is BaseViewModel) {
            registerViewModel(viewModel)
        }
        viewModel
    }
    private val bottomSheetState = SheetController(WaterDoBottomSheetValue.Hidden)
    private var scope: CoroutineScope? = null

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
            	// The remembered scope belongs to this composition and is cancelled when the
            	// composition is disposed.
            	scope = rememberCoroutineScope()
            	AppTheme {
            		SearchFragmentContent(this@SearchFragment)
            	}
            }
        }
    }

	override fun onBackPressed() {
		// The scope stays null until setContent has first composed, and a back press before that
		// launches nothing.
		scope?.launch {
			bottomSheetState.hide()
		}
	}
}
