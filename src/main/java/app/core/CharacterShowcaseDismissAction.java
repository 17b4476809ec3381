package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when the showcase on the chest's action button closes: the reward has been taken, so the
 * "reward" cue is removed and the chest leaves the "get_character" scene.
 */
public final class CharacterShowcaseDismissAction extends Lambda<Unit> implements Function0<Unit> {
    public final ChestSceneHandler sceneHandler;

    public CharacterShowcaseDismissAction(ChestSceneHandler sceneHandler) {
        super(0);
        this.sceneHandler = sceneHandler;
    }

    @Override
    public Unit invoke() {
        OnboardingSceneManager.instance.removeCue("reward");
        this.sceneHandler.leaveScene("get_character");
        return Unit.INSTANCE;
    }
}
