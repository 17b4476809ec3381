/*
 * Shows a tutorial step that highlights the group-by layout in a fragment's view whenever a Long
 * arrives from an Rx stream; the value itself is ignored. It builds a ShowcaseTarget around that
 * layout and shows it through a ShowcaseController. It then shows a coach mark with the sort-by
 * tutorial text, whose callback receives this consumer and the controller. The fragment must have
 * a view, a context and an activity at that moment; if the context or activity is missing, the
 * method throws NullPointerException.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fensalix.lib.android.showcase.ShowcaseTarget;
import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseFragment;

public final class GroupByTutorialConsumer implements io.reactivex.functions.Consumer<Long> {

    public final BaseFragment fragment;

    public GroupByTutorialConsumer(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(java.lang.Long aLong) {
        ShowcaseTarget headsUpTarget = new ShowcaseTarget();
        LinearLayout it = (LinearLayout) fragment.requireView().findViewById(R.id.groupByLo);
        headsUpTarget.targetView = it;
        Intrinsics.checkExpressionValueIsNotNull(it, "groupByLo");
        Rect rect = new Rect();
        it.getDrawingRect(rect);
        // The rectangle starts in the layout's own coordinates; offsetting it into the content
        // view's coordinates lines the highlight up with where the layout sits inside the window
        // content.
        View findViewById = it.getRootView().findViewById(android.R.id.content);
        ((ViewGroup) findViewById).offsetDescendantRectToMyCoords(it, rect);
        headsUpTarget.bounds.set(rect);
        // The context is looked up again before each use, and a missing one at any of these points
        // ends in throwNpe below.
        Context context = fragment.getContext();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            // The shape's corner radius is 10 dp in pixels. For example, density 2.0 gives 20.
            float f = 10.0f * resources.getDisplayMetrics().density;
            Context context2 = fragment.getContext();
            if (context2 != null) {
                Intrinsics.checkExpressionValueIsNotNull(context2, "context!!");
                Resources resources2 = context2.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources2, "context.resources");
                headsUpTarget.shape = new RoundedShape(f);
                Context context3 = fragment.getContext();
                if (context3 != null) {
                    headsUpTarget.color = ContextCompat.getColor(context3, R.color.color_twolevel_brand);
                    ShowcaseTarget.DismissStrategy strategy = ShowcaseTarget.DismissStrategy.Block;
                    if (strategy == null) {
                        Intrinsics.throwParameterIsNullException("strategy");
                        throw null;
                    }
                    headsUpTarget.dismissStrategy = strategy;
                    // The highlight is shown before the coach mark, and the controller is handed
                    // to the coach mark's callback so that the callback can reach it.
                    ShowcaseController showcaseController = new ShowcaseController(headsUpTarget);
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                        showcaseController.show(activity, 0, null);
                        CoachMarkStep bikePopup = new CoachMarkStep(fragment.getString(R.string.tutorial_tasklist_sortby), false);
                        FragmentActivity activity2 = fragment.getActivity();
                        if (activity2 != null) {
                            Intrinsics.checkExpressionValueIsNotNull(activity2, "activity!!");
                            bikePopup.show(activity2, 0, new TutorialStepCallback(this, showcaseController));
                            // Returning here is the only normal exit; every other branch below
                            // throws.
                            return;
                        }
                        // Reached when the activity is gone after the highlight was shown but
                        // before the coach mark, which leaves the highlight on screen.
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Reached when the activity is missing before anything has been shown.
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
