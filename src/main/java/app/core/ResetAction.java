/*
 * No-argument callback that navigates up one destination from the owner fragment of the given
 * TaskDetailActions and returns Unit.
 */
package app.core;

import com.fensalix.waterapp.app.mvvm.BaseFragment;
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetAction extends Lambda<Unit> implements Function0<Unit> {
    public ResetAction(TaskDetailActions actions) {
        super(0);
        this.fragment = actions;
    }

    @Override
    public Object invoke() {
        BaseFragment baseFragment = this.fragment.owner;
        DelegatedProperty[] properties = TaskDetailFragment.delegatedProperties;
        baseFragment.getNavController().navigateUp();
        return Unit.INSTANCE;
    }

    /**
     * Holds the actions object whose owner fragment supplies the NavController.
     */
    public final TaskDetailActions fragment;
}
