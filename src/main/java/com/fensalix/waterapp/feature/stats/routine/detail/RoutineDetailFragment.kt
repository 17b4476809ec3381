/*
 * Shows the details of one routine series as a Compose bottom sheet driven by a view model's
 * state. The view model is created on first access, scoped to this fragment, and gets two Koin
 * parameters: the series id read from the fragment arguments and a FakeRoutineDetailData built
 * from the context. If it is a BaseViewModel it is passed to bindViewModel. Content collects its
 * state, provides a StatsAnalyzer to the tree below, and navigates to the modify screen on edit.
 */
package com.fensalix.waterapp.feature.stats.routine.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.fragment.findNavController
import com.fensalix.waterapp.analytics.stats.StatsAnalyzer
import com.fensalix.waterapp.core.base.BaseBottomSheetFragment
import com.fensalix.waterapp.feature.stats.routine.data.FakeRoutineDetailData
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import shared.BaseViewModel
import shared.LocalStatsAnalyzer
import shared.Pal
import shared.RoutineDetail
import shared.RoutineDetailFragmentArgs
import shared.RoutineDetailViewModel

class RoutineDetailFragment : BaseBottomSheetFragment() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so two threads reading this at the same time for
     * the first time could each create and bind a view model.
     */
    private val viewModel: RoutineDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<RoutineDetailViewModel>(
            owner = { ViewModelOwner.from(this) },
            parameters = {
                val arguments = requireArguments()
                arguments.classLoader = RoutineDetailFragmentArgs::class.java.classLoader
                if (!arguments.containsKey("series_id")) {
                    // A missing key and a present but null value are rejected separately, and both
                    // fail with IllegalArgumentException before the view model is built.
                    throw IllegalArgumentException("Required argument \"series_id\" is missing and does not have an android:defaultValue")
                }
                val seriesId = arguments.getString("series_id")
                    ?: throw IllegalArgumentException("Argument \"series_id\" is marked as non-null but was passed a null value.")
                parametersOf(
                    RoutineDetailFragmentArgs(seriesId).seriesId,
                    FakeRoutineDetailData(requireContext())
                )
            }
        ).also {
            // Let the base fragment observe view models that support it
            if (it is BaseViewModel) {
                bindViewModel(it)
            }
        }
    }

    private val statsAnalyzer: StatsAnalyzer by inject()

    override val backgroundColor
        @Composable
        get() = Pal.surfaceContainerLowest

    @Composable
    override fun Content() {
        // ViewModel
        val viewState by viewModel.state.collectAsState()

        // Any composable inside RoutineDetail can read the analyzer from LocalStatsAnalyzer
        // instead of having it passed down as a parameter.
        CompositionLocalProvider(
            LocalStatsAnalyzer provides get<StatsAnalyzer>()
        ) {
            // Delete and pause are empty handlers. Edit uses the seriesId of the item it is given
            // to navigate to the modify screen.
            RoutineDetail(
                viewState,
                onDeleteAction = {},
                onPauseAction = {},
                onEditAction = {
                    findNavController()
                        .navigate(ModifyRoutineFragmentDirections.modifyRoutine(it.seriesId))
                }
            )
        }
    }
}
