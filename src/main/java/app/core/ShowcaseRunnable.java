/*
 * Main-thread work for the map scene of the chest handler. It scrolls the card list toward
 * position 1, then highlights the action button with a click-hand showcase that is dismissed by
 * touching the target. The runnable keeps the handler and the scene name so its dismiss action can
 * reach the fragment and leave that scene. The button's bounds are measured in content-view
 * coordinates at the moment this runs.
 */
package app.core;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.fensalix.lib.android.showcase.ShowcaseTarget;
import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.collectable.ItemCardRecyclerView;

public final class ShowcaseRunnable implements Runnable {
    public final ChestSceneHandler sceneHandler;
    public final String scene;

    public ShowcaseRunnable(ChestSceneHandler chestSceneHandler, String str) {
        this.sceneHandler = chestSceneHandler;
        this.scene = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((ItemCardRecyclerView) this.sceneHandler.fragment.findViewCached(R.id.cardItemRv)).smoothScrollToPosition(1);
        ShowcaseTarget showcaseTarget = new ShowcaseTarget();
        Button button = (Button) this.sceneHandler.fragment.findViewCached(R.id.actionBtn);
        showcaseTarget.targetView = button;
        // Target bounds in the coordinates of the content view
        Rect rect = new Rect();
        button.getDrawingRect(rect);
        ((ViewGroup) button.getRootView().findViewById(android.R.id.content)).offsetDescendantRectToMyCoords(button, rect);
        showcaseTarget.bounds.set(rect);
        showcaseTarget.handType = ShowcaseTarget.HandType.Click;
        showcaseTarget.dismissStrategy = ShowcaseTarget.DismissStrategy.TouchTarget;
        ShowcaseController showcaseController = new ShowcaseController(showcaseTarget);
        FragmentActivity requireActivity = this.sceneHandler.fragment.requireActivity();
        // Shown with a zero argument; the dismiss action receives this runnable, and through it
        // the handler and the scene name.
        showcaseController.show(requireActivity, 0L, new ShowcaseDismissAction(this));
    }
}
