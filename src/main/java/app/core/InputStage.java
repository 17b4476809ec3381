/*
 * Turns raw input callbacks for touch, mouse, keys and scrolling into pooled InputEvents and fires
 * them at actors in the tree under root. Touch and mouse positions go through
 * screenToStageCoordinates and hit to find a target; key events go to the keyboard focus and
 * scrolls to the scroll focus, falling back to root. act runs once per frame: it fires enter and
 * exit events for each pressed pointer and for the desktop mouse, then advances the actor tree.
 * draw renders the tree with batch and can add debug outlines. Drags and releases reach only the
 * listeners recorded in touchQueue, and tmpCoords is one scratch point shared by every coordinate
 * conversion.
 */
package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener$FocusEvent;

import java.util.Objects;

public class InputStage extends InputAdapter implements Disposable {
    /**
     * Static, so turning on debug rendering applies to every instance's draw.
     */
    public static boolean debug;

    public ViewportRenderer viewport;

    /**
     * Overwritten by screenToStageCoordinates and by hit, so a converted value must be copied out
     * before the next conversion.
     */
    public final GameStage tmpCoords = new GameStage();
    /**
     * These four arrays are indexed by pointer, so pointer ids must be 0 to 19; a larger id throws
     * in touchDown, touchDragged or touchUp.
     */
    public final Actor[] touchDownTargets = new Actor[20];
    public final boolean[] touchPressed = new boolean[20];
    public final int[] touchDownX = new int[20];
    public final int[] touchDownY = new int[20];
    /**
     * Holds the listener routes that touchDragged and touchUp deliver to; begin and end bracket
     * each pass over it.
     */
    public final Array<TouchEntry> touchQueue = new Array<>(true, 4, TouchEntry.class);
    /**
     * Last screen position from mouseMoved or touchDragged; scrolled uses it as the scroll
     * position, and act uses it for hover tracking.
     */
    public int mouseX;
    public int mouseY;
    public Actor hoverActor;
    /**
     * When null, key events go to root; likewise, a null scrollFocus sends scrolls to root.
     */
    public Actor keyboardFocus;
    public Actor scrollFocus;
    /**
     * Set because the constructor creates its own batch; dispose releases the batch only while
     * this is true.
     */
    public boolean ownsBatch;
    public ShapeRenderer debugRenderer;
    public final Batch batch;
    public boolean enabled = true;
    public Table.Debug debugMode = Table.Debug.none;
    public Group root;
    public final Color2 debugColor = new Color2(0.0F, 1.0F, 0.0F, 0.85F);


    /**
     * Sizes the viewport to the current window, so screen-to-stage conversion works before any
     * later resize.
     */
    public InputStage(ViewportRenderer viewport) {
        this.viewport = viewport;
        this.batch = new SpriteBatch();

        this.root = new Group();
        this.root.setStage(this);
        DisplayGraphics graphics = (DisplayGraphics) Gdx.graphics;
        viewport.resize(graphics.width, graphics.height, true);
        this.ownsBatch = true;
    }

    /**
     * Turns debug off on actor and every descendant, but skips the subtree rooted at actorBelow,
     * so that subtree keeps its debug state. For root, X and child Y with actorBelow Y, root and X
     * are cleared and Y is untouched.
     */
    public final void cancelChildren(Actor actor, Actor actorBelow) {
        if (actor == actorBelow) return;
        actor.setDebug(false);
        if (actor instanceof Group) {
            Group group = (Group) actor;
            int n = group.children.size;
            for (int i = 0; i < n; i++)
                cancelChildren((Actor) group.children.get(i), actorBelow);
        }
    }

    @Override
    public boolean scrolled(int amount) {
        // Scroll carries no position, so the last mouse position is used. The amount is put on the
        // event.
        Actor target = this.scrollFocus == null ? this.root : this.scrollFocus;
        this.tmpCoords.x = this.mouseX;
        this.tmpCoords.y = this.mouseY;
        // The converted point is copied onto the event before target.fire, because fire may run
        // code that reuses tmpCoords.
        this.screenToStageCoordinates(this.tmpCoords);
        InputEvent event = (InputEvent) Pools.get(InputEvent.class).obtain();
        event.stage = this;
        event.type = InputEvent.Type.scrolled;
        event.scrollAmount = amount;
        event.stageX = this.tmpCoords.x;
        event.stageY = this.tmpCoords.y;
        target.fire(event);
        boolean handled = event.handled;
        // handled is read before the event goes back to the pool, which may reset it for reuse.
        Pools.free(event);
        return handled;
    }

    @Override
    public boolean keyDown(int keyCode) {
        // keyCode is copied onto the event along with the event type.
        Actor target = this.keyboardFocus == null ? this.root : this.keyboardFocus;
        InputEvent event = (InputEvent) Pools.get(InputEvent.class).obtain();
        event.stage = this;
        event.type = InputEvent.Type.keyDown;
        event.keyCode = keyCode;
        target.fire(event);
        boolean handled = event.handled;
        Pools.free(event);
        return handled;
    }

    @Override
    public boolean keyUp(int keyCode) {
        // Uses the same routing as keyDown: the focused actor when there is one, otherwise root.
        Actor target = this.keyboardFocus == null ? this.root : this.keyboardFocus;
        InputEvent event = (InputEvent) Pools.get(InputEvent.class).obtain();
        event.stage = this;
        event.type = InputEvent.Type.keyUp;
        event.keyCode = keyCode;
        target.fire(event);
        boolean handled = event.handled;
        Pools.free(event);
        return handled;
    }

    /**
     * Makes one pass over all 20 pointer slots. A pressed slot is re-hit-tested so enter and exit
     * follow the finger. A released slot that still has a target gets one final exit at its last
     * position.
     */
    public void act(float delta) {
        int n = this.touchDownTargets.length;

        int ix;
        for(ix = 0; ix < n; ++ix) {
            Actor touchOverActor = this.touchDownTargets[ix];
            if (this.touchPressed[ix]) {
                this.touchDownTargets[ix] = this.updateEnterExit(touchOverActor, this.touchDownX[ix], this.touchDownY[ix], ix);
            } else if (touchOverActor != null) {
                // The slot is cleared here, so the next frame sees a null target and fires no
                // second exit for the same release.
                this.touchDownTargets[ix] = null;
                this.tmpCoords.x = (float)this.touchDownX[ix];
                this.tmpCoords.y = (float)this.touchDownY[ix];
                this.screenToStageCoordinates(this.tmpCoords);
                InputEvent exitEvent = (InputEvent) Pools.get(InputEvent.class).obtain();
                exitEvent.type = InputEvent.Type.exit;
                exitEvent.stage = this;
                exitEvent.stageX = this.tmpCoords.x;
                exitEvent.stageY = this.tmpCoords.y;
                exitEvent.pointer = ix;
                touchOverActor.fire(exitEvent);
                Pools.free(exitEvent);
            }
        }

        // Hover is tracked only on the listed platform types; pointer -1 keeps these events apart
        // from the numbered touch slots.
        Application.ApplicationType type = Gdx.app.getType();
        if (type == Application.ApplicationType.Desktop || type == Application.ApplicationType.Applet || type == Application.ApplicationType.WebGL) {
            this.hoverActor = this.updateEnterExit(this.hoverActor, this.mouseX, this.mouseY, -1);
        }

        this.root.act(delta);
    }

    /**
     * Updates the camera before its combined matrix becomes the batch projection; if root is
     * invisible, nothing is drawn at all.
     */
    public void draw() {
        Camera camera = this.viewport.camera;
        camera.update();
        if (this.root.visible) {
            Batch batch = this.batch;
            batch.setProjectionMatrix(camera.combined);
            batch.begin();
            this.root.draw(batch, 1.0F);
            batch.end();
            if (debug) {
                // The debug renderer is created on first use and freed in dispose.
                if (this.debugRenderer == null) {
                    this.debugRenderer = new ShapeRenderer();
                    this.debugRenderer.autoShapeType = true;
                }

                if (this.debugMode != Table.Debug.none) {
                    // Reads the first touch position under the input object's lock, hit-tests it,
                    // then walks up to the nearest Table and gives it debugMode. A frame whose
                    // point hits nothing, or has no Table ancestor, returns before any debug lines
                    // are drawn.
                    InputState input = (InputState) Gdx.input;
                    int touchX;
                    synchronized (input) {
                        touchX = input.touchX[0];
                    }
                    int touchY;
                    synchronized (input) {
                        touchY = input.touchY[0];
                    }
                    this.tmpCoords.x = touchX;
                    this.tmpCoords.y = touchY;
                    this.screenToStageCoordinates(this.tmpCoords);
                    Actor actor = this.hit(this.tmpCoords.x, this.tmpCoords.y, true);
                    if (actor == null) {
                        return;
                    }

                    if (this.debugMode == Table.Debug.none) {
                        actor.setDebug(true);
                    } else {
                        while(actor != null && !(actor instanceof Table)) {
                            actor = actor.parent;
                        }

                        if (actor == null) {
                            return;
                        }

                        ((Table)actor).debug(this.debugMode);
                    }

                    // Clears debug on every other actor, so only the chosen Table's subtree shows
                    // outlines.
                    this.cancelChildren(this.root, actor);
                }

                Gdx.gl.glEnable(3042);
                // apply the camera projection, then start drawing lines
                this.debugRenderer.i.d(this.viewport.camera.combined);
                this.debugRenderer.h = true;
                if (!this.debugRenderer.autoShapeType) {
                    throw new IllegalStateException("autoShapeType must be true to use this method.");
                }
                this.debugRenderer.a(ShapeRenderer.ShapeType.Line);
                this.root.drawDebug(this.debugRenderer);
                this.debugRenderer.Q();
            }
        }

    }

    /**
     * Returns the actor now under the point and fires events only when it changed: exit on the old
     * actor, then enter on the new one. For example, moving from button A onto empty space fires
     * exit on A, fires no enter, and returns null. An unchanged actor is returned with no events.
     */
    public final Actor updateEnterExit(Actor overLast, int screenX, int screenY, int pointer) {
        this.tmpCoords.x = (float)screenX;
        this.tmpCoords.y = (float)screenY;
        this.screenToStageCoordinates(this.tmpCoords);
        Actor over = this.hit(this.tmpCoords.x, this.tmpCoords.y, true);
        if (over == overLast) {
            return overLast;
        } else {
            if (overLast != null) {
                InputEvent exitEvent = (InputEvent) Pools.get(InputEvent.class).obtain();
                exitEvent.stage = this;
                exitEvent.stageX = this.tmpCoords.x;
                exitEvent.stageY = this.tmpCoords.y;
                exitEvent.pointer = pointer;
                exitEvent.type = InputEvent.Type.exit;
                overLast.fire(exitEvent);
                Pools.free(exitEvent);
            }

            if (over != null) {
                InputEvent enterEvent = (InputEvent) Pools.get(InputEvent.class).obtain();
                enterEvent.stage = this;
                enterEvent.stageX = this.tmpCoords.x;
                enterEvent.stageY = this.tmpCoords.y;
                enterEvent.pointer = pointer;
                enterEvent.type = InputEvent.Type.enter;
                over.fire(enterEvent);
                Pools.free(enterEvent);
            }

            return over;
        }
    }

    /**
     * Converts stage coordinates to root-local ones in tmpCoords before asking root, so tmpCoords
     * no longer holds stage values afterward.
     */
    public Actor hit(float stageX, float stageY, boolean touchable) {
        this.tmpCoords.x = stageX;
        this.tmpCoords.y = stageY;
        this.root.stageToLocalCoordinates(this.tmpCoords);
        return this.root.hit(this.tmpCoords.x, this.tmpCoords.y, touchable);
    }

    public boolean isInsideViewport(int screenX, int screenY) {
        // Screen y grows downward while viewport y grows upward, so y is flipped first: with a
        // height of 800, screenY 0 becomes 799. Both ranges include the start and exclude the end.
        return screenX >= this.viewport.viewportX && screenX < this.viewport.viewportX + this.viewport.viewportWidth && ((DisplayGraphics) Gdx.graphics).height - 1 - screenY >= this.viewport.viewportY && ((DisplayGraphics) Gdx.graphics).height - 1 - screenY < this.viewport.viewportY + this.viewport.viewportHeight;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // A press outside the viewport is not recorded, so act never tracks enter or exit for it.
        if (!this.isInsideViewport(screenX, screenY)) {
            return false;
        } else {
            // Press state is stored before dispatch, so act starts enter and exit tracking for
            // this pointer on the next frame.
            this.touchPressed[pointer] = true;
            this.touchDownX[pointer] = screenX;
            this.touchDownY[pointer] = screenY;
            this.tmpCoords.x = (float)screenX;
            this.tmpCoords.y = (float)screenY;
            this.screenToStageCoordinates(this.tmpCoords);
            InputEvent event = (InputEvent) Pools.get(InputEvent.class).obtain();
            event.type = InputEvent.Type.touchDown;
            event.stage = this;
            event.stageX = this.tmpCoords.x;
            event.stageY = this.tmpCoords.y;
            event.pointer = pointer;
            event.button = button;
            Actor target = this.hit(event.stageX, event.stageY, true);
            // When nothing is hit, root gets the event only if root itself is touchable.
            if (target == null) {
                Actor root = this.root;
                if (root.touchable == Touchable.enabled) {
                    root.fire(event);
                }
            } else {
                target.fire(event);
            }

            boolean handled = event.handled;
            Pools.free(event);
            return handled;
        }
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Position and mouse fields are updated even when no routes are queued, so act, hover and
        // scroll follow the drag.
        this.touchDownX[pointer] = screenX;
        this.touchDownY[pointer] = screenY;
        this.mouseX = screenX;
        this.mouseY = screenY;
        if (this.touchQueue.size == 0) {
            return false;
        } else {
            this.tmpCoords.x = (float)screenX;
            this.tmpCoords.y = (float)screenY;
            this.screenToStageCoordinates(this.tmpCoords);
            InputEvent event = (InputEvent) Pools.get(InputEvent.class).obtain();
            event.type = InputEvent.Type.touchDragged;
            event.stage = this;
            event.stageX = this.tmpCoords.x;
            event.stageY = this.tmpCoords.y;
            event.pointer = pointer;
            TouchEntry[] touchEntries = this.touchQueue.begin();
            int i = 0;

            for(int ix = this.touchQueue.size; i < ix; ++i) {
                TouchEntry touchEntry = touchEntries[i];
                // The contains check skips an entry that an earlier listener in this pass removed
                // from the queue; handled ends true if any matching listener returns true.
                if (touchEntry.pointer == pointer && this.touchQueue.contains(touchEntry, true)) {
                    event.targetActor = touchEntry.actor;
                    event.listenerActor = touchEntry.listener;
                    if (touchEntry.target.handle(event)) {
                        event.handled = true;
                    }
                }
            }

            this.touchQueue.end();
            boolean handled = event.handled;
            Pools.free(event);
            return handled;
        }
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        // The mouse position is saved before the viewport check, so scrolls use the latest
        // position even from outside the viewport.
        this.mouseX = screenX;
        this.mouseY = screenY;
        if (!this.isInsideViewport(screenX, screenY)) {
            return false;
        } else {
            this.tmpCoords.x = (float)screenX;
            this.tmpCoords.y = (float)screenY;
            this.screenToStageCoordinates(this.tmpCoords);
            InputEvent event = (InputEvent) Pools.get(InputEvent.class).obtain();
            event.stage = this;
            event.type = InputEvent.Type.mouseMoved;
            event.stageX = this.tmpCoords.x;
            event.stageY = this.tmpCoords.y;
            Actor target = this.hit(event.stageX, event.stageY, true);
            // Unlike touchDown, this fallback to root does not check whether root is touchable.
            if (target == null) {
                target = this.root;
            }

            target.fire(event);
            boolean handled = event.handled;
            Pools.free(event);
            return handled;
        }
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Clearing the pressed flag lets the next act fire the final exit for this pointer.
        this.touchPressed[pointer] = false;
        this.touchDownX[pointer] = screenX;
        this.touchDownY[pointer] = screenY;
        if (this.touchQueue.size == 0) {
            return false;
        } else {
            this.tmpCoords.x = (float)screenX;
            this.tmpCoords.y = (float)screenY;
            this.screenToStageCoordinates(this.tmpCoords);
            InputEvent event = (InputEvent) Pools.get(InputEvent.class).obtain();
            event.type = InputEvent.Type.touchUp;
            event.stage = this;
            event.stageX = this.tmpCoords.x;
            event.stageY = this.tmpCoords.y;
            event.pointer = pointer;
            event.button = button;
            TouchEntry[] touchEntries = this.touchQueue.begin();
            int i = 0;

            for(int ix = this.touchQueue.size; i < ix; ++i) {
                TouchEntry entry = touchEntries[i];
                // Only entries matching both pointer and button are removed, each notified once
                // and then returned to its pool; a false removeValue skips an entry that is
                // already gone.
                if (entry.pointer == pointer && entry.button == button && this.touchQueue.removeValue(entry, true)) {
                    event.targetActor = entry.actor;
                    event.listenerActor = entry.listener;
                    if (entry.target.handle(event)) {
                        event.handled = true;
                    }


                    Pools.free(entry);
                }
            }

            this.touchQueue.end();
            boolean handled = event.handled;
            Pools.free(event);
            return handled;
        }
    }

    @Override
    public boolean keyTyped(char character) {
        Actor target = this.keyboardFocus == null ? this.root : this.keyboardFocus;
        InputEvent event = (InputEvent) Pools.get(InputEvent.class).obtain();
        event.stage = this;
        event.type = InputEvent.Type.keyTyped;
        event.character = character;
        target.fire(event);
        boolean handled = event.handled;
        Pools.free(event);
        return handled;
    }

    /**
     * Overwrites the given point in place and returns it. For an 800 by 600 viewport at 0,0 in a
     * 600-pixel-high window, screen (400, 299) gives y = 600 - 299 - 1 = 300, and normalized (0,
     * 0), which projects to the camera centre.
     */
    public GameStage screenToStageCoordinates(GameStage GameStage) {
        ViewportRenderer viewport = this.viewport;
        viewport.tmp.set(GameStage.x, GameStage.y, 1.0F);
        Camera camera = viewport.camera;
        Point3 tmp = viewport.tmp;
        float viewportX = viewport.viewportX;
        float viewportY = viewport.viewportY;
        float viewportWidth = viewport.viewportWidth;
        float viewportHeight = viewport.viewportHeight;
        Objects.requireNonNull(camera);
        float x = tmp.x;
        float y = ((DisplayGraphics) Gdx.graphics).height - tmp.y - 1.0F - viewportY;
        // window coordinates to normalized device coordinates, then through the inverse camera matrix
        tmp.x = (x - viewportX) * 2.0F / viewportWidth - 1.0F;
        tmp.y = y * 2.0F / viewportHeight - 1.0F;
        // With z set to 1 above, this yields 1.
        tmp.z = tmp.z * 2.0F - 1.0F;
        tmp.project(camera.invProjectionView);
        GameStage.x = viewport.tmp.x;
        GameStage.y = viewport.tmp.y;
        return GameStage;
    }

    /**
     * Fires a keyboard focus event at the current focus, then clears it; the result is true
     * whether or not focus was set.
     */
    public boolean unfocusKeyboard(Actor actor) {
        if (this.keyboardFocus == null) {
            return true;
        } else {
            StageEvent event = (FocusListener$FocusEvent) Pools.get(FocusListener$FocusEvent.class).obtain();
            event.stage = this;
            ((FocusListener$FocusEvent) event).type = FocusListener$FocusEvent.Type.keyboard;
            if (this.keyboardFocus != null) {
                this.keyboardFocus.fire(event);
            }

            this.keyboardFocus = null;
            Pools.free(event);
            return true;
        }
    }

    /**
     * Same as unfocusKeyboard, but for the scroll focus, with a scroll-type focus event.
     */
    public boolean unfocusScroll(Actor actor) {
        if (this.scrollFocus == null) {
            return true;
        } else {
            StageEvent event = (FocusListener$FocusEvent) Pools.get(FocusListener$FocusEvent.class).obtain();
            event.stage = this;
            ((FocusListener$FocusEvent) event).type = FocusListener$FocusEvent.Type.scroll;
            if (this.scrollFocus != null) {
                this.scrollFocus.fire(event);
            }

            this.scrollFocus = null;
            Pools.free(event);
            return true;
        }
    }

    @Override
    public void dispose() {

        // Focus is dropped first, so focus listeners are notified while the actor tree is still
        // intact.
        this.unfocusScroll(null);
        this.unfocusKeyboard(null);
        InputEvent event = (InputEvent) Pools.get(InputEvent.class).obtain();
        event.stage = this;
        event.type = InputEvent.Type.touchUp;
        // One touchUp event is placed at a large negative position and sent to each queued route,
        // so every listener gets a release before the tree is cleared.
        event.stageX = -2.14748365E9F;
        event.stageY = -2.14748365E9F;
        Object[] touchEntries = this.touchQueue.begin();
        int i = 0;

        for(int ix = this.touchQueue.size; i < ix; ++i) {
            TouchEntry entry = (TouchEntry)touchEntries[i];
            if (entry.target != null || entry.listener != null) {
                if (this.touchQueue.removeValue(entry, true)) {
                    event.targetActor = entry.actor;
                    event.listenerActor = entry.listener;
                    event.pointer = entry.pointer;
                    event.button = entry.button;
                    entry.target.handle(event);
                }
            }
        }

        this.touchQueue.end();
        Pools.free(event);
        // Removes children, listeners and captures from root and detaches it from the stage; the
        // batch is released only if this stage owns it, and the debug renderer only if it was
        // created.
        this.root.clear();
        this.root.listeners.clear();
        this.root.captures.clear();
        this.root.clearStage();
        if (this.ownsBatch) {
            this.batch.dispose();
        }
        if (this.debugRenderer != null) {
            this.debugRenderer.dispose();
        }

    }

    /**
     * One pooled route for a touch: the listener to call, the listener's actor, the target actor,
     * and the pointer and button it belongs to. reset drops the three references, so a pooled
     * entry keeps no actors alive; pointer and button are left as they are.
     */
    public static final class TouchEntry implements Pool.Poolable {
        public EventListener target;
        public Actor listener;
        public Actor actor;
        public int pointer;
        public int button;

        @Override
        public void reset() {
            this.listener = null;
            this.target = null;
            this.actor = null;
        }
    }
}
