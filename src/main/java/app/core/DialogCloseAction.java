package app.core;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.collectable.LocationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Closing the location page's onboarding popup takes the highlight down, goes back to the game and ends the page's scene. */
public final class DialogCloseAction implements Function0<Unit> {
    public final LocationFragment fragment;
    public final ShowcaseController showcase;

    public DialogCloseAction(LocationFragment fragment, ShowcaseController showcase) {
        this.fragment = fragment;
        this.showcase = showcase;
    }

    @Override
    public Unit invoke() {
        this.showcase.dismiss();
        this.fragment.getNavController().popBackStack(R.id.gameFragment, false);
        this.fragment.sceneActor.leaveScene("location_detail_2");
        return Unit.INSTANCE;
    }
}
