/*
 * Handles tab changes on the statistics screen. The selected tab gets a highlight background. For
 * positions 0, 1 and 2, the fragment's view model is reset and reloaded as a week, month or year
 * chart. The fragment's firstLoad flag decides whether a switch is logged.
 */
package app.core

import com.google.android.material.tabs.TabLayout
import com.fensalix.waterapp.feature.stats.StatisticsFragment
import com.fensalix.waterapp.feature.stats.StatisticsViewModel

class StatsTabListener(val fragment: StatisticsFragment) : TabLayout.OnTabSelectedListener {

    /**
     * Setting firstLoad first makes the delegated onTabSelected skip the analytics event, so
     * tapping the current tab only reloads its chart.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        fragment.firstLoad = true
        onTabSelected(tab)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (fragment.firstLoad) {
            fragment.firstLoad = false
        } else {
            Analytics.log(Analytics.Event.STATS_TAB_SWITCH)
        }

        tab.view.setBackground(fragment.requireContext().getDrawable(0x7F0602AF))
        when (tab.position) {
            0 -> {
                val viewModel = fragment.viewModel
                // Resetting the offset before changing the type keeps the new range from
                // inheriting paging left over from the previous tab.
                viewModel.dataOffset = 0
                viewModel.statsType = StatisticsViewModel.StatsType.Week
                viewModel.loadChart()
            }
            1 -> {
                val viewModel = fragment.viewModel
                viewModel.dataOffset = 0
                viewModel.statsType = StatisticsViewModel.StatsType.Month
                viewModel.loadChart()
            }
            2 -> {
                val viewModel = fragment.viewModel
                viewModel.dataOffset = 0
                viewModel.statsType = StatisticsViewModel.StatsType.Year
                viewModel.loadChart()
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.view.setBackground(null)
    }
}
