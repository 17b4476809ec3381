/*
 * Shows one routine's completed tasks in Compose and turns back presses into hiding a bottom
 * sheet. The view model is built on first composition, scoped to this fragment's ViewModelStore
 * and given the routine id from the navigation arguments. Fragment-aware models are then bound
 * back to the fragment. The composition's coroutine scope is stored so that onBackPressed can run
 * the suspending hide outside composition.
 */
package com.fensalix.waterapp.feature.stats.overview.tasklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView

import com.fensalix.waterapp.analytics.stats.StatsAnalyzer
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import com.fensalix.waterapp.core.ui.compose.component.WaterDoBottomSheetValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import o.CompletedTaskListFragmentArgs
import o.CompletedTaskListViewModel
import o.FragmentAwareViewModel
import o.ProvideKoinCompose
import o.WaterDoBottomSheetState

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class CompletedTaskListFragment : BackAwareBaseFragment(false) {
    companion object {
        const val DEFAULT_ARG = 0
    }

    /**
     * Stays null until setContent first composes, so a back press before then does nothing.
     */
    private var scope: CoroutineScope? = null
    private val bottomSheetState = WaterDoBottomSheetState(WaterDoBottomSheetValue.Hidden)

    /**
     * Using the fragment's own store ties the model's lifetime to this fragment.
     */
    private val viewModelStoreProvider = { ViewModelOwner(viewModelStore, null) }
    /**
     * Runs only when the model is created; requireArguments throws if the fragment was added
     * without arguments.
     */
    private val navArgsProvider: () -> ParametersHolder = {
        val arguments = requireArguments()
        val args = CompletedTaskListFragmentArgs.fromBundle(arguments)
        parametersOf(args.routineId)
    }
    /**
     * Has no locking, so it must be read only on the main thread, where composition reads it.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        val model = getViewModel(
            owner = viewModelStoreProvider,
            clazz = CompletedTaskListViewModel::class,
            parameters = navArgsProvider,
        )
        // View models that need the fragment are bound to it here
        if (model is FragmentAwareViewModel) {
            bindViewModel(model)
        }
        model
    }
    private val analyzer by lazy { getKoin().get<StatsAnalyzer>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // remember keeps the same scope across recompositions; it is cancelled when the
                // composition leaves.
                scope = rememberCoroutineScope()
                ProvideKoinCompose {
                    Box {
                        TaskListContent(viewModel)
                    }
                }
            }
        }

    override fun onBackPressed() {
        // The launch is needed because hide suspends while the sheet animates.
        scope?.launch {
            bottomSheetState.hide()
        }
    }
}
