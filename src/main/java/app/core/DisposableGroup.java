package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

/** A group whose dispose() disposes and removes the children that hold resources. */
public final class DisposableGroup extends Group implements Disposable {
    @Override
    public void dispose() {
        for (Actor child : getChildren()) {
            if (child instanceof Disposable) {
                ((Disposable) child).dispose();
            }
        }
        clearChildren();
    }
}
