package app.core;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;

import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment;
import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel;
import com.fensalix.waterapp.ui.TextImageView;

/**
 * Type 1 receives the task's done state and swaps the done and undo buttons. Type 0 receives the
 * premium state and locks or unlocks the location reminder and the memo and checklists. Other
 * types throw.
 */
public final class TaskDetailToggleHandler extends LambdaBase implements Function1<Boolean, Unit> {
    public final int type;
    public final Object target;

    @Override
    public final Object invoke(final Object o) {
        final Unit unit = Unit.INSTANCE;
        final int type = this.type;
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            final Boolean isDone = (Boolean) o;
            // 8 is GONE and 0 is VISIBLE, so exactly one of done and undo is shown.
            if (isDone) {
                CompoundButton doneTiv = ((FragmentTaskDetailBinding) this.target).doneTiv;
                doneTiv.setVisibility(8);
                CompoundButton undoTiv = ((FragmentTaskDetailBinding) this.target).undoTiv;
                undoTiv.setVisibility(0);
            } else {
                CompoundButton doneTiv = ((FragmentTaskDetailBinding) this.target).doneTiv;
                doneTiv.setVisibility(0);
                CompoundButton undoTiv = ((FragmentTaskDetailBinding) this.target).undoTiv;
                undoTiv.setVisibility(8);
            }
            return unit;
        }
        final Boolean userPremium = (Boolean) o;
        final TaskDetailFragment taskDetailFragment = (TaskDetailFragment) this.target;
        Intrinsics.c(userPremium, "isPremium");
        // The boxed premium value is unboxed here, so a null value fails.
        final boolean isPremium = userPremium;
        KProperty[] delegatedProperties = TaskDetailFragment.delegatedProperties;
        final FragmentTaskDetailBinding binding = taskDetailFragment.getBinding();
        // Location reminder: locked for non-premium users unless the view model is in edit mode
        if (!isPremium && !(taskDetailFragment.getViewModel().mode instanceof TaskDetailViewModel.Mode.Edit)) {
            TextImageView locationReminderTiv = binding.locationReminderTiv;
            Context context = taskDetailFragment.getContext();
            // A context is needed to load the icon, so a detached fragment fails here.
            if (context == null) {
                Intrinsics.g();
                throw null;
            }
            Object lock = ContextDrawables.lock;
            // Locked state: the icon changes and clicks go to the locked listener. Location is not
            // observed.
            locationReminderTiv.setCompoundDrawables(context.getDrawable(2131230989), null, null, null);
            locationReminderTiv.refreshDrawables();
            binding.locationReminderTiv.setOnClickListener(new LocationReminderLockedClickListener(taskDetailFragment, isPremium));
        } else {
            TextImageView locationReminderTiv = binding.locationReminderTiv;
            Context context = taskDetailFragment.getContext();
            if (context == null) {
                Intrinsics.g();
                throw null;
            }
            Object lock = ContextDrawables.lock;
            // Unlocked state: the icon changes, and clicks are throttled before reaching the
            // location reminder action.
            locationReminderTiv.setCompoundDrawables(context.getDrawable(2131230988), null, null, null);
            locationReminderTiv.refreshDrawables();
            View locationReminderView = binding.locationReminderTiv;
            ClickGuard.Throttle throttle = ClickGuard.Throttle.DEFAULT;
            LocationReminderClickAction clickAction = new LocationReminderClickAction(taskDetailFragment, isPremium);
            locationReminderView.setOnClickListener(new ThrottledClickListener(throttle, clickAction));
            Lazy locationViewModel = taskDetailFragment.locationViewModel;
            KProperty property = TaskDetailFragment.delegatedProperties[4];
            LiveData location = ((LocationReminderViewModel) locationViewModel.getValue()).location;
            LifecycleOwner viewLifecycleOwner = taskDetailFragment.getViewLifecycleOwner();
            LocationObserverCallback callback = new LocationObserverCallback(taskDetailFragment, isPremium);
            // Observation is bound to the view lifecycle, so it stops when the fragment's view is
            // destroyed. Each unlocked call adds one more observer.
            location.observe(viewLifecycleOwner, new NonNullObserver<>(callback));
        }

        // Memo and checklists: replaced by the call-to-action for non-premium users unless in edit mode
        final TaskDetailFragment fragment = (TaskDetailFragment) this.target;
        final boolean premium = userPremium;
        final FragmentTaskDetailBinding fragmentBinding = fragment.getBinding();
        // Same rule as the location reminder: edit mode shows memo and checklists even to
        // non-premium users.
        if (!premium && !(fragment.getViewModel().mode instanceof TaskDetailViewModel.Mode.Edit)) {
            LinearLayout memoAndChecklistsLo = fragmentBinding.memoAndChecklistsLo;
            memoAndChecklistsLo.setVisibility(8);
            FrameLayout ctaLo = fragmentBinding.ctaLo;
            ctaLo.setVisibility(0);
            // The call-to-action layout is only clickable while memo and checklists are hidden.
            fragmentBinding.ctaLo.setOnClickListener(new CtaClickListener(fragment, premium));
        } else {
            LinearLayout memoAndChecklistsLo = fragmentBinding.memoAndChecklistsLo;
            // Visibility is reset in both branches, so a later premium change restores the layout.
            memoAndChecklistsLo.setVisibility(0);
            FrameLayout ctaLo = fragmentBinding.ctaLo;
            ctaLo.setVisibility(8);
        }
        return unit;
    }

    public TaskDetailToggleHandler(int type, Object target) {
        super(1);
        this.type = type;
        this.target = target;
    }
}
