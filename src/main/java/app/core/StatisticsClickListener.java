/*
 * Handles clicks on the statistics screen; kind picks the action for the fragment held in target.
 * Kind 0 navigates up, and kinds 1 and 2 move the chart's data offset down or up by one.
 */
package app.core;

import android.view.View;

import com.fensalix.waterapp.feature.stats.StatisticsFragment;
import com.fensalix.waterapp.feature.stats.StatisticsViewModel;

public final class StatisticsClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public StatisticsClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // target must be a StatisticsFragment for every known kind.
                StatisticsFragment fragment = (StatisticsFragment) target;
                fragment.getNavController().navigateUp();
                return;
            case 1:
                fragment = (StatisticsFragment) target;
                StatisticsViewModel viewModel = fragment.getViewModel();
                // Example: dataOffset 3 becomes 2, then the chart reloads for that offset and a
                // paging event is logged.
                viewModel.dataOffset =
                        viewModel.dataOffset - 1;
                viewModel.loadChart();
                Analytics.logEvent(Analytics.Event.STATISTICS_PAGED);
                return;
            case 2:
                fragment = (StatisticsFragment) target;
                viewModel = fragment.getViewModel();
                viewModel.dataOffset =
                        viewModel.dataOffset + 1;
                viewModel.loadChart();
                Analytics.logEvent(Analytics.Event.STATISTICS_PAGED);
                return;
            default:
                // Any other kind throws NullPointerException.
                throw null;
        }
    }
}
