/*
 * An onboarding actor for the task detail screen that plays only the create_task scene. The
 * constructor builds a blank overlay view with a no-op click listener. When the scene plays, the
 * overlay is added over the screen content, and a character popup with the add-details text is
 * shown. The popup is given a follow-up action that starts a showcase on the save button. When the
 * showcase completes, the overlay is removed and the actor leaves the scene.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fensalix.lib.android.showcase.ShowcaseTarget;
import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class TaskDetailOnboarding extends OnboardingSceneManager.Actor {
    public final TaskDetailFragment fragment;
    /**
     * Created once in the constructor and reused on each play. playsScene adds it to the content
     * container, and the showcase completion callback removes it.
     */
    public View targetView;

    public TaskDetailOnboarding(TaskDetailFragment fragment, String id) {
        super(id);
        this.fragment = fragment;
        // The fragment must already be attached to a context; otherwise construction fails with a
        // NullPointerException.
        Context context = fragment.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        View view = new View(context);
        // Setting a click listener makes the overlay clickable, so it takes touches on whatever it
        // covers while it is attached.
        view.setOnClickListener(EmptyClickListener.INSTANCE);
        targetView = view;
    }

    @Override
    public boolean playsScene(String scene) {
        boolean plays;
        // Any scene other than create_task is declined with no side effects.
        if (!scene.equals("create_task")) {
            plays = false;
        } else {
            // A view that already has a parent cannot be added again, so this branch cannot run
            // again until the showcase has finished and the view has been removed.
            fragment.getViewBinding().content.addView(targetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String text = fragment.getString(R.string.onboarding_add_task_details);
            CharacterSkinPopup popup = new CharacterSkinPopup(text, null, false);
            FragmentActivity activity = fragment.getActivity();
            // The popup needs the host activity, so a detached fragment throws here.
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Highlights the save button once the popup has been shown.
            final class ShowShowcase extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
                @Override
                public kotlin.Unit invoke() {
                    ShowcaseTarget target = new ShowcaseTarget();
                    View saveTxt = fragment.getViewBinding().saveTxt;
                    target.targetView = saveTxt;
                    // The save text's local drawing rectangle is shifted into the coordinates of
                    // the window's content view, so the highlight bounds match where the button
                    // sits on screen.
                    Rect bounds = new Rect();
                    saveTxt.getDrawingRect(bounds);
                    ((ViewGroup) saveTxt.getRootView().findViewById(android.R.id.content))
                            .offsetDescendantRectToMyCoords(saveTxt, bounds);
                    target.bounds.set(bounds);
                    target.shape = new CircularShape(-1.0F);
                    target.dismissStrategy = ShowcaseTarget.DismissStrategy.TouchTarget;
                    target.handType = ShowcaseTarget.HandType.Click;
                    Context context = fragment.getContext();
                    if (context == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    target.handResId = ContextCompat.getColor(context, R.color.coach_mark_background);
                    ShowcaseController controller = new ShowcaseController(target);
                    FragmentActivity activity = fragment.getActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // On showcase completion the overlay is detached first, then leaveScene is
                    // called with the same create_task name that playsScene accepted.
                    controller.show(activity, 0L, () -> { fragment.getViewBinding().content.removeView(targetView); TaskDetailOnboarding.this.leaveScene("create_task"); return kotlin.Unit.INSTANCE; });
                    return kotlin.Unit.INSTANCE;
                }

                public ShowShowcase() {
                    super(0);
                }
            }
            popup.show(activity, 500L, new ShowShowcase());
            // True is returned right after the popup is started; the overlay stays attached until
            // the showcase completion callback removes it.
            plays = true;
        }
        return plays;
    }
}
