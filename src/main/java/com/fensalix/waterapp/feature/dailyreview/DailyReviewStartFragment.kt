/*
 * Shows the start screen of a daily review: the planned start and end dates, a link, a start
 * button and an embedded compose view. The binding is assigned in onCreateView, and onViewCreated
 * and onTopInsetChanged read it after that. onViewCreated formats both dates with the locale from
 * settings. It then collects the view model's state for as long as the view lifecycle lasts,
 * turning each state into navigation or one of three dialog builders.
 */
package com.fensalix.waterapp.feature.dailyreview

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fensalix.waterapp.analytics.dailyreview.DailyReviewAnalyzer
import com.fensalix.waterapp.core.R as CoreR
import com.fensalix.waterapp.core.base.BaseFragment
import com.fensalix.waterapp.core.base.launchIn
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.feature.dailyreview.databinding.FragmentDailyReviewStartBinding
import com.fensalix.waterapp.ui.dialog.showDialog

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.flow.onEach

import o.F
import o.bb1
import o.e3
import o.gd3
import o.hd3
import o.hr0
import o.k51
import o.n72
import o.p37
import o.qt0
import o.uo
import o.ut0
import o.w0
import o.wy6

import org.koin.android.ext.android.inject

class DailyReviewStartFragment : BaseFragment() {

    // Resolved against this fragment's own ViewModelStore; base view models are handed to the base fragment.
    private val viewModel: qt0 by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy block runs once, on first access. Because it uses NONE mode there is no
        // locking, so the first access must come from a single thread, such as the main thread.
        val model = e3.P(this, qt0::class, { wy6(viewModelStore, null) }, null)
        // Only models of type uo are bound, and only at that first creation, so the base fragment
        // never sees the same model twice.
        if (model is uo) {
            bindViewModel(model)
        }
        model as qt0
    }
    private var binding: FragmentDailyReviewStartBinding by viewLifecycle()

    private val settings by inject<n72>()
    val analyzer by inject<DailyReviewAnalyzer>()

    /**
     * The guideline is placed at the inset height, so content below it starts under the system bar
     * area, for example 24 pixels down when the inset is 24.
     */
    override fun onTopInsetChanged(inset: Int) {
        binding.guideline.setGuidelineBegin(inset)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDailyReviewStartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            super.onViewCreated(view, savedInstanceState)
            composeView.setContent {
                p37.a {
                }
            }
            linkText.setOnClickListener(gd3(3, this@DailyReviewStartFragment))
            startButton.setOnClickListener(hd3(4, this@DailyReviewStartFragment))
            // OR-ing keeps the paint flags already set and adds the underline.
            linkText.paintFlags = linkText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // Both dates are formatted with the same context and locale, so they stay consistent
            // with each other.
            startDateText.text = getString(
                R.string.planning_start_date,
                viewModel.startDate.w0(requireContext(), settings.locale())
            )
            endDateText.text = getString(
                R.string.planning_end_date,
                viewModel.endDate.w0(requireContext(), settings.locale())
            )

            // A state that matches none of the branches below does nothing.
            viewModel.state.onEach {
                when (it) {
                    is hr0.b.c -> {
                        // The app navigates to the loading screen first, then tells the water
                        // service to begin.
                        bb1.e(R.id.action_daily_review_to_help_plan_loading, navController)
                        waterService.a(ut0.b.a)
                    }
                    is hr0.b.b, is hr0.b.d -> {
                        // Two different states lead to the same range dialog.
                        showDialog(ReviewRangeDialog())
                    }
                    is hr0.b.e -> {
                        showDialog(DeviceConflictDialog())
                    }
                    is hr0.b.a -> {
                        showDialog(ErrorDialog(it))
                    }
                }
            }.launchIn(viewLifecycleOwner)
        }
    }

    /**
     * Fills in a k51 dialog builder when it is invoked. The range is read then, not when the
     * object is created.
     */
    private inner class ReviewRangeDialog : Function1<k51, Unit> {
        override fun invoke(builder: k51) {
            builder.apply {
                title = getString(R.string.week_recommend_dialog_title)
                subtitle = null
                // Both ends of the range are formatted in the time zone from settings.
                val range = viewModel.rangeSource.i()
                setMessage(
                    getString(
                        R.string.week_recommend_dialog_content,
                        range.a.F(settings.timeZone()),
                        range.b.F(settings.timeZone())
                    ),
                    null
                )
                setPositiveButton(
                    e0(this@DailyReviewStartFragment),
                    getString(CoreR.string.common_btn_ok)
                )
            }
        }
    }

    private inner class DeviceConflictDialog : Function1<k51, Unit> {
        override fun invoke(builder: k51) {
            builder.apply {
                title = getString(R.string.web_import_device_conflict_title)
                subtitle = null
                setMessage(getString(CoreR.string.web_import_device_conflict_content), null)
                setPositiveButton(
                    g0(this@DailyReviewStartFragment),
                    getString(CoreR.string.common_btn_ok)
                )
            }
        }
    }

    /**
     * Takes the state that triggered it. It is only built from the hr0.b.a branch in
     * onViewCreated.
     */
    private inner class ErrorDialog(
        private val effect: hr0.b
    ) : Function1<k51, Unit> {
        override fun invoke(builder: k51) {
            builder.apply {
                title = getString(R.string.error_unknown_title)
                subtitle = null
                // Maps the error code to a message. For example, 401 gives the not-logged-in text,
                // 403 asks the user to log in again, and any other code, such as 500, gives the
                // generic unknown-error text.
                when ((effect as hr0.b.a).errorCode) {
                    401 -> setMessage(getString(CoreR.string.error_401_not_login), null)
                    403 -> setMessage(getString(CoreR.string.error_403_login_again), null)
                    else -> setMessage(getString(R.string.error_unknown_content), null)
                }
                setPositiveButton(i0.a, getString(CoreR.string.common_btn_ok))
            }
        }
    }
}
