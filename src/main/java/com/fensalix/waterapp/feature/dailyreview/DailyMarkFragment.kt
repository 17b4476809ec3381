/*
 * Shows a daily review screen. The user picks important days from a list and confirms with a done
 * button. A Compose header and a subtitle show the end date of the view model's current date
 * range. Clicks on back, done and list items are logged through an analyzer and then passed to
 * DailyReviewViewModel. The view model's days flow drives each refresh of the list. Each emission
 * can show a recovery toast, reorders the days with important ones first, submits them to
 * DayAdapter, toggles the empty placeholder and sets whether done is enabled.
 */
package com.fensalix.waterapp.feature.dailyreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fensalix.waterapp.analytics.dailyreview.DailyReviewAnalyzer
import com.fensalix.waterapp.core.base.BaseFragment
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.feature.dailyreview.databinding.FragmentDailyMarkBinding
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.BaseViewModel
import o.ComposableLambdas
import o.ComposerScope
import o.DailyReviewViewModel
import o.DateRanges
import o.DependencyLookup
import o.PlaceholderViews
import o.ReviewDay
import o.SettingsStore
import o.SingleViewBinding
import o.ThemeWrapper
import o.ToastHelper
import o.UserSettings
import o.ViewModelLookup
import o.ViewModelStoreHolder
import o.formatForDisplay
import com.fensalix.waterapp.core.R as CoreR

class DailyMarkFragment : BaseFragment() {
    /**
     * The three dependencies are resolved from DependencyLookup on first use, with synchronized
     * lazy initialization.
     */
    private val userSettings: UserSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DependencyLookup.from(this).get(null, UserSettings::class, null) }

    private val analyzer: DailyReviewAnalyzer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DependencyLookup.from(this).get(null, DailyReviewAnalyzer::class, null) }

    private val settingsStore: SettingsStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DependencyLookup.from(this).get(null, SettingsStore::class, null) }

    /**
     * The view model is scoped to this fragment's viewModelStore. If it is a BaseViewModel,
     * handleNetworkIssue is wired once, when it is first created.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelLookup.getViewModel(this, DailyReviewViewModel::class, { ViewModelStoreHolder(viewModelStore, null) }, null).also {
            if (it is BaseViewModel) {
                handleNetworkIssue(it)
            }
        } as DailyReviewViewModel
    }

    /**
     * Assigned in onCreateView; reading it before then has no value to return.
     */
    private var binding: FragmentDailyMarkBinding by viewLifecycle()

    fun getViewModel(): DailyReviewViewModel {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDailyMarkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Taking a local copy means every listener and flow callback below uses the binding of
        // this particular view.
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.setContent(ComposableLambdas.lambdaInstance(-985531885, { composer: ComposerScope, changed: Int ->
            if ((changed and 11 xor 2) == 0 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                ThemeWrapper.wrap(
                    ComposableLambdas.lambda(
                        composer,
                        -819892763,
                        DailyMarkHeaderContent(
                            this@DailyMarkFragment
                        )
                    ), composer, 6
                )
            }
        }, true))

        binding.summary.text = getString(
            R.string.daily_mark_subtitle, DateRanges.current(getViewModel().dateRange).end.formatForDisplay(
                requireContext(),
                userSettings.dateFormat()
            )
        )

        // The analytics event is sent before the navigation action on both buttons.
        binding.backButton.setOnClickListener {
            analyzer.backButtonClick()
            getViewModel().backToTodayAction()
        }

        binding.doneButton.setOnClickListener {
            analyzer.doneButtonClick(userSettings.dateFormat())
            getViewModel().markAction()
        }

        // A null day clears the selection without logging anything. A non-null day is both
        // selected and logged with its date.
        val dayAdapter = DayAdapter { day ->
            viewModel.selectedDay.value = day
            if (day != null) {
                viewModel.analyzer.importanceViewClick(day.date)
            }
        }

        binding.recyclerView.adapter = dayAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        val daysHashMap = getViewModel().days

        // This runs in networkIssueFlow, so each new days list repeats every step below.
        daysHashMap
            .onEach { days ->
                days.find { it.isImportant }
                    ?.day
                    ?.needsRecovery
                    ?.let {
                        // The check uses only the first important day that find returns. No
                        // important day, or a null needsRecovery, means no toast.
                        if (it) {
                            ToastHelper
                                .show(requireContext(), getString(CoreR.string.toast_recovery_important))
                        }
                    }

                // sortedWith is stable, so [A, B*, C, D*] (with * marking important) becomes [B*,
                // D*, A, C]. Each group keeps its original order.
                val importantFirst = days.sortedWith(ImportantFirstComparator())
                // The scroll waits for the diff to be committed, so position 0 is the new first
                // item.
                dayAdapter.submitList(importantFirst) {
                    binding.recyclerView.scrollToPosition(0)
                }

                val emptyPlaceholder = binding.emptyPlaceholder
                PlaceholderViews.bind(
                    emptyPlaceholder,
                    com.fensalix.waterapp.R.drawable.placeholder_importance,
                    getString(2131887970),
                    getString(
                        R.string.empty_daily_mark_placeholder_desc,
                        DateRanges.current(getViewModel().dateRange).end.formatForDisplay(requireContext(), userSettings.dateFormat())
                    )
                )
                // The placeholder is rebound on every emission but shown only for an empty list.
                PlaceholderViews.setShown(emptyPlaceholder, days.isEmpty())

                // the done button stays enabled when there are no days, otherwise only if a day is marked as important
                binding.doneButton.isEnabled = days
                    .takeIf {
                        // Empty list: takeIf gives null, so the button is enabled. Three days with
                        // none important: any is false, so it is disabled.
                        it.isNotEmpty()
                    }
                    ?.any { it.isImportant }
                    ?: true
            }
            .launchIn(networkIssueFlow)
    }

    // sorts days marked as important first
    class ImportantFirstComparator : Comparator<DailyReviewViewModel.DayItem> {
        /**
         * The flags are compared in reverse. If o1 is important and o2 is not, compareValues(0, 1)
         * is negative, so o1 sorts first. Two days with equal flags give 0.
         */
        override fun compare(o1: DailyReviewViewModel.DayItem, o2: DailyReviewViewModel.DayItem): Int =
            compareValues(if (o2.isImportant) 1 else 0, if (o1.isImportant) 1 else 0)
    }

    /**
     * Rows are diffed by DayDiffCallback. onItemClick may be null.
     */
    class DayAdapter(
        val onItemClick:
            ((ReviewDay?) -> Unit)?
    ) : ListAdapter<DailyReviewViewModel.DayItem, DayViewHolder>(DayDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_mark_day,
                parent,
                false
            )
            // The item layout must contain this ComposeView. If it does not, row creation fails
            // with a NullPointerException that names the missing resource.
            val composeView = view.findViewById<ComposeView>(2131296713)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296713))
            // The inflated root must be a FrameLayout, or the cast throws.
            return DayViewHolder(SingleViewBinding(7, view as FrameLayout, composeView))
        }

        override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
            val item = getItem(position)

            // Each bind creates a fresh handler for this adapter and holder, so a recycled holder
            // never keeps the previous row's handler.
            val onClickHandler = DayClickHandler(this, holder)
            val composeView = holder.binding.childView as ComposeView
            val content = DayItemContent(item)
            // setContent replaces the composition left by the previous item bound to this holder.
            composeView.setContent(ComposableLambdas.lambdaInstance(-985542376, content, true))
            composeView.setOnClickListener { onClickHandler() }
        }
    }

    /**
     * The item view passed to RecyclerView is the binding's root, cast to FrameLayout.
     */
    class DayViewHolder(val binding: SingleViewBinding) : RecyclerView.ViewHolder(binding.rootView as FrameLayout)
}
