/*
 * Kotlin Boolean callback whose type picks what it updates. Type 1 takes a FragmentTaskBinding and
 * shows exactly one of doneTiv and undoTiv for the done flag. Type 0 takes a TaskDetailFragment
 * and the premium flag and sets two gated areas. When the user is not premium and the mode is not
 * Mode.ViewTask, the location reminder gets the first drawable and opens the call-to-action, and
 * memo and checklists give way to ctaLo. Otherwise the location reminder gets the other drawable
 * and opens the reminder, and memo and checklists are shown again.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fensalix.waterapp.databinding.FragmentTaskBinding;

import kotlin.Unit;

import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment;
import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel;
import com.fensalix.waterapp.ui.TextImageView;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskDetailToggleHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final int type;
    public final Object target;

    @Override
    public final Unit invoke(final Boolean o) {
        final Unit unit = Unit.INSTANCE;
        final int type = this.type;
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            // A null value would fail on unboxing in the if below.
            final Boolean isDone = (Boolean) o;
            // Exactly one of done and undo is shown.
            if (isDone) {
                CompoundButton doneTiv = ((FragmentTaskBinding) this.target).doneTiv;
                doneTiv.setVisibility(View.GONE);
                CompoundButton undoTiv = ((FragmentTaskBinding) this.target).undoTiv;
                undoTiv.setVisibility(View.VISIBLE);
            } else {
                CompoundButton doneTiv = ((FragmentTaskBinding) this.target).doneTiv;
                doneTiv.setVisibility(View.VISIBLE);
                CompoundButton undoTiv = ((FragmentTaskBinding) this.target).undoTiv;
                undoTiv.setVisibility(View.GONE);
            }
            return unit;
        }
        final Boolean userPremium = (Boolean) o;
        final TaskDetailFragment taskDetailFragment = (TaskDetailFragment) this.target;
        // Rejects a null flag with the label "isPremium" before it is unboxed.
        Intrinsics.checkExpressionValueIsNotNull(userPremium, "isPremium");
        final boolean isPremium = userPremium;
        final FragmentTaskBinding binding = taskDetailFragment.getViewBinding();
        // Location reminder: locked for non-premium users unless the view model is in edit mode
        if (!isPremium && !(taskDetailFragment.getViewModel().getMode() instanceof TaskDetailViewModel.Mode.ViewTask)) {
            TextImageView locationReminderTiv = binding.locationReminderTiv;
            Context context = taskDetailFragment.getContext();
            // A detached fragment has no context; the drawable lookup cannot run, so this throws.
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // setCompoundDrawables uses the drawable's bounds, so applyDrawableBounds is called
            // next to set them.
            locationReminderTiv.setCompoundDrawables(context.getDrawable(2131230989), null, null, null);
            locationReminderTiv.applyDrawableBounds();
            // Each call replaces the previous click listener, so repeated updates leave only the
            // latest action.
            binding.locationReminderTiv.setOnClickListener(view -> taskDetailFragment.openCta("location_reminder"));
        } else {
            TextImageView locationReminderTiv = binding.locationReminderTiv;
            Context context = taskDetailFragment.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            locationReminderTiv.setCompoundDrawables(context.getDrawable(2131230988), null, null, null);
            locationReminderTiv.applyDrawableBounds();
            binding.locationReminderTiv.setOnClickListener(view -> taskDetailFragment.openLocationReminder());
        }

        // Memo and checklists: replaced by the call-to-action for non-premium users unless in edit mode
        final TaskDetailFragment fragment = (TaskDetailFragment) this.target;
        final boolean premium = userPremium;
        final FragmentTaskBinding fragmentBinding = fragment.getViewBinding();
        // Same condition as the location gate above, taken again for the memo area.
        if (!premium && !(fragment.getViewModel().getMode() instanceof TaskDetailViewModel.Mode.ViewTask)) {
            LinearLayout memoAndChecklistsLo = fragmentBinding.memoAndChecklistsLo;
            // memoAndChecklistsLo and ctaLo always get opposite values, 8 and 0, here and swapped
            // in the else branch.
            memoAndChecklistsLo.setVisibility(8);
            FrameLayout ctaLo = fragmentBinding.ctaLo;
            ctaLo.setVisibility(0);
            fragmentBinding.ctaLo.setOnClickListener(view -> fragment.openCta("memo_checklist"));
        } else {
            LinearLayout memoAndChecklistsLo = fragmentBinding.memoAndChecklistsLo;
            memoAndChecklistsLo.setVisibility(0);
            FrameLayout ctaLo = fragmentBinding.ctaLo;
            // ctaLo keeps any earlier click listener; it is only hidden.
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
