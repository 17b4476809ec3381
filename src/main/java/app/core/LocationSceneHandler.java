/*
 * Plays onboarding scenes on the location screen. For "location_detail" it posts to the main
 * thread the addition of a full-screen overlay view over the root layout. For "location_detail_2"
 * it scrolls so the preview sits 100 dp below the top. When that animation ends, it highlights the
 * preview with a showcase and opens the first-skin introduction popup. Any other scene name makes
 * playsScene return false.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.fensalix.lib.android.showcase.ShowcaseTarget;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;
import com.fensalix.waterapp.feature.collectable.LocationFragment;

public final class LocationSceneHandler extends OnboardingSceneManager.Actor {
    /**
     * Created once in the constructor and added to the root layout by the "location_detail" scene.
     */
    public View overlayView;
    public final LocationFragment fragment;

    public LocationSceneHandler(LocationFragment locationFragment, String name) {
        super(name);
        this.fragment = locationFragment;
        View view = new View(this.fragment.requireContext());
        // Setting any click listener makes the view clickable, so once it is stretched over the
        // layout it consumes touches meant for the views beneath.
        view.setOnClickListener(EmptyClickListener.INSTANCE);
        this.overlayView = view;
    }

    @Override
    public boolean playsScene(String scene) {
        // The hash codes only pre-filter. equals still confirms the exact name, because distinct
        // strings can share a hash code.
        if (scene.hashCode() != -423735269) {
            if (scene.hashCode() == 812302606 && scene.equals("location_detail_2")) {
                LocationFragment locationFragment = this.fragment;
                // Highlights the preview and shows the character's introduction once scrolling ends
                final class ShowcaseStep extends android.animation.AnimatorListenerAdapter {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        LocationFragment owner = LocationSceneHandler.this.fragment;
                        ShowcaseTarget target = new ShowcaseTarget();
                        // The preview is looked up at animation end, after scrolling has moved it,
                        // so the measured rect matches its final position.
                        View view = (ConstraintLayout) owner.requireView().findViewById(R.id.previewLo);
                        target.targetView = view;
                        Rect rect = new Rect();
                        // getDrawingRect gives view-local coordinates. The next call converts them
                        // into the content root's coordinates, so the highlight bounds line up
                        // with the preview on screen.
                        view.getDrawingRect(rect);
                        ((ViewGroup) view.getRootView().findViewById(android.R.id.content))
                                .offsetDescendantRectToMyCoords(view, rect);
                        target.bounds.set(rect);
                        Context context = owner.requireContext();
                        Resources resources = context.getResources();
                        // A 10 dp corner radius converted to pixels. At density 2.0 this is 20 px.
                        float radius = 10 * resources.getDisplayMetrics().density;
                        target.shape = new RoundedShape(radius);
                        target.color = ContextCompat.getColor(owner.requireContext(), R.color.coach_mark_background);
                        target.dismissStrategy = ShowcaseTarget.DismissStrategy.Block;
                        ShowcaseController showcase = new ShowcaseController(target);
                        FragmentActivity activity = owner.requireActivity();
                        showcase.show(activity, 0L, null);
                        // onboarding theme introduction text
                        String string = owner.getString(R.string.onboarding_theme_introduction_2);
                        CharacterSkinEntity skin = CharacterSkinPopup.FIRST_SKIN;
                        CharacterSkinPopup dialog = new CharacterSkinPopup(string, skin, false, null);
                        FragmentActivity dialogActivity = owner.requireActivity();
                        // The close action is handed the fragment and the showcase controller
                        // created above.
                        dialog.show(dialogActivity, 0L, new DialogCloseAction(owner, showcase));
                    }

                }
                ShowcaseStep showcaseStep = new ShowcaseStep();
                NestedScrollView nestedScrollView = (NestedScrollView) locationFragment.requireView().findViewById(R.id.scrollLo);
                // ObjectAnimator drives this property through NestedScrollView's setScrollY.
                String str = "scrollY";
                int[] iArr = new int[1];
                ConstraintLayout constraintLayout = (ConstraintLayout) locationFragment.requireView().findViewById(R.id.previewLo);
                int y = (int) constraintLayout.getY();
                Context requireContext = locationFragment.requireContext();
                Resources resources = requireContext.getResources();
                // The target leaves 100 dp above the preview. With the preview at y = 900 px and
                // density 3.0, the target is 900 - 300 = 600 px.
                iArr[0] = y - ((int) (resources.getDisplayMetrics().density * 100.0f));
                ObjectAnimator duration = ObjectAnimator.ofInt(nestedScrollView, str, iArr).setDuration(500);
                // The showcase and popup start only after the 500 ms scroll finishes.
                duration.addListener(showcaseStep);
                duration.start();
                // Reports the scene as played at once, even though the showcase appears only after
                // the animation.
                return true;
            }
            return false;
        } else if (!scene.equals("location_detail")) {
            return false;
        } else {
            // Returns Handler.post's result, which is true when the runnable was queued, not when
            // the overlay was actually added.
            return new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    ((FrameLayout) LocationSceneHandler.this.fragment.requireView().findViewById(R.id.locationRootLo)).addView(LocationSceneHandler.this.overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            });
        }
    }
}
