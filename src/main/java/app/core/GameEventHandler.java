/*
 * Turns each scene action event into actor animations on the shared GameScene. Reset clears the
 * moving flag, puts the character back to swimming, and drops the head and torso in from the stage
 * height. Launch queues one chain on the base actor: a callback, a rise, a callback, a spin
 * combined with an up-and-down move, and a completion callback. Visibility slides the head, torso
 * and bottom actors in or out and fades the shadow and side actors over 0.3 s. Other event types
 * do nothing, and every call returns Unit.
 */
package app.core;

import com.badlogic.gdx.Graphics;
import com.fensalix.waterapp.feature.game.gdx.actor.CharacterActor;

import java.util.Objects;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GameEventHandler extends Lambda<Unit> implements Function1<GameEvents.ActionEvent, Unit> {
	public final GameScene scene;

	public GameEventHandler(GameScene gameScene) {
	    super(1);
        scene = gameScene;
    }

	@Override
	public Object invoke(Object o) {
	    GameEvents.ActionEvent event = (GameEvents.ActionEvent) o;
        GameScene scene;
        if (event instanceof GameEvents.ActionEvent.Reset) {
            scene = this.scene;
            Objects.requireNonNull(scene);
            LazyValue<Analytics> analytics = Analytics.instance;
            Analytics.track(Analytics.events.reset);
            // Reset clears the flag that Launch sets.
            scene.moving = false;
            scene.characterActor.setState(CharacterActor.State.Swimming);
            Actor actor = scene.headActor;
            if (actor != null) {
                float height = scene.stage.height;
                float f = actor.height;
                // height + f - f gives the stage height, up to float rounding, so the head starts
                // its delayed move from there.
                float childX = height + f - f;
                if (actor.y != childX) actor.y = childX;
                // The head waits 1 s and then takes 1 s to reach its resting y. It keeps the x
                // read with alignment code 10 and moves with the same code.
                actor.addAction(GdxUtils.delay(1.0F, GdxUtils.moveToAligned(actor.getX(10), scene.getHeadY(), 10, 1.0F, Easing.headEnter)));
            }
            Actor actor4 = scene.torsoActor;
            if (actor4 != null) {
                float height2 = scene.stage.height;
                if (actor4.y != height2) actor4.y = height2;
                // The torso waits 2 s and then moves for 2 s, so it settles at 4 s, after the
                // head, which settles at 2 s.
                actor4.addAction(GdxUtils.delay(2.0F, GdxUtils.moveToAligned(actor4.getX(4), scene.getTorsoY(), 4, 2.0F, Easing.torsoEnter)));
            }
        } else if (event instanceof GameEvents.ActionEvent.Launch) {
            scene = this.scene;
            // onDone reaches the final SceneCallback, which runs as the last step of the launch
            // chain.
            CharacterRequestAction onDone = new CharacterRequestAction(this);
            scene.moving = true;
            Actor baseActor = scene.baseActor;
            RunAction first = GdxUtils.run(new DelayedAction(0, scene));
            Actor head = scene.headActor;
            float riseX = head.width + 0.0F;
            // The rise target is the head's resting y minus two thirds of the base height. For
            // example, a base 90 high lowers the target by 60.
            float riseY = scene.getHeadY() - scene.baseActor.height * 2 / 3.0F;
            Easing launch = Easing.launch;
            MoveAction rise = GdxUtils.moveTo(riseX, riseY, 2.0F, launch);
            RunAction second = GdxUtils.run(new DelayedAction(1, scene));
            // pooled rotation: six full turns in one second
            ObjectPool rotatePool = PoolRegistry.get(RotateAction.class);
            PooledAction pooledRotate = (PooledAction) rotatePool.obtain();
            pooledRotate.pool = rotatePool;
            RotateAction spin = (RotateAction) pooledRotate;
            spin.amount = 2160.0F;
            spin.duration = 1.0F;
            spin.easing = launch;
            Actor head2 = scene.headActor;
            float upX = head2.width / 2.0F;
            float torsoY = scene.getTorsoY();
            Actor torso = scene.torsoActor;
            // The up target is 10 units above the torso's top edge (torso y plus torso height),
            // reached in 0.5 s with no easing.
            MoveAction up = GdxUtils.moveTo(upX, torsoY + torso.height + 10.0F, 0.5F, null);
            float torsoY2 = scene.getTorsoY();
            Graphics graphics = GdxUtils.graphics;
            // Pairs the move above the torso with a move to three graphics heights below the
            // torso's resting y. Each move takes 0.5 s.
            ParallelGroupAction fall = GdxUtils.pairSequence(up, GdxUtils.moveTo(0.0F, torsoY2 - ((GraphicsExt) graphics).height * 3.0F, 0.5F, null));
            // spin and the up/down movement run together
            ObjectPool groupPool = PoolRegistry.get(ParallelGroupAction.class);
            PooledAction pooledGroup = (PooledAction) groupPool.obtain();
            pooledGroup.pool = groupPool;
            ParallelGroupAction group = (ParallelGroupAction) pooledGroup;
            group.actions.add(spin);
            // If the pooled group already has an actor, each child is bound to it as soon as it is
            // added.
            Actor groupActor = group.actor;
            if (groupActor != null) {
                spin.setActor(groupActor);
            }
            group.actions.add(fall);
            Actor groupActor2 = group.actor;
            if (groupActor2 != null) {
                fall.setActor(groupActor2);
            }
            // The chain is DelayedAction 0, the 2 s rise, DelayedAction 1, the spin group, and
            // then the callback that runs onDone.
            baseActor.addAction(GdxUtils.sequence(first, rise, second, group, GdxUtils.run(new SceneCallback(scene, onDone))));
        } else if (event instanceof GameEvents.ActionEvent.Visibility) {
            // true slides pieces to their resting places and fades side parts to full alpha. false
            // sends them away and fades them to zero.
            if(((GameEvents.ActionEvent.Visibility)event).visible)
            {
                scene = this.scene;
                Objects.requireNonNull(scene);
                Easing easing = Easing.slideIn;
                Actor actor5 = scene.headActor;
                if (actor5 != null) {
                    // Each actor touched here has its earlier actions cleared before the new 0.3 s
                    // action is added.
                    actor5.clearActions();
                    actor5.addAction(GdxUtils.moveToAligned(0.0F, scene.getHeadY(), 10, 0.3F, easing));
                }
                Actor actor6 = scene.torsoActor;
                if (actor6 != null) {
                    actor6.clearActions();
                    actor6.addAction(GdxUtils.moveToAligned(scene.centerX, scene.getTorsoY(), 4, 0.3F, easing));
                }
                Actor actor = scene.shadowActor;
                if (actor != null) {
                    actor.clearActions();
                    actor.addAction(GdxUtils.alpha(1.0F, 0.3F));
                }
                // Unlike the head, torso and shadow, the left, right and bottom actors are used
                // without a null check, so they must exist when this event arrives.
                Actor actor3 = scene.leftActor;
                actor3.clearActions();
                actor3.addAction(GdxUtils.alpha(1.0F, 0.3F));
                Actor actor4 = scene.rightActor;
                actor4.clearActions();
                actor4.addAction(GdxUtils.alpha(1.0F, 0.3F));
                Actor actor7 = scene.bottomActor;
                actor7.clearActions();
                // The bottom actor returns to (0, 0); hiding moves it to minus the stage height.
                actor7.addAction(GdxUtils.moveTo(0.0F, 0.0F, 0.3F, easing));
            } else {
                scene = this.scene;
                Objects.requireNonNull(scene);
                Easing easing = Easing.slideOut;
                Actor actor = scene.headActor;
                if (actor != null) {
                    actor.clearActions();
                    // The head's target y is the stage height plus its own height.
                    actor.addAction(GdxUtils.moveToAligned(0.0F, scene.stage.height + actor.height, 10, 0.3F, easing));
                }
                Actor actor6 = scene.torsoActor;
                if (actor6 != null) {
                    actor6.clearActions();
                    float centerX = scene.centerX;
                    float height = scene.stage.height;
                    Actor head = scene.headActor;
                    // The torso goes to the stage height plus the head's height, or plus 0 when
                    // there is no head. For example, a stage of 800 and a head of 120 give 920.
                    actor6.addAction(GdxUtils.moveToAligned(centerX, height + (head != null ? head.height : 0.0F), 4, 0.3F, easing));
                }
                Actor actor5 = scene.shadowActor;
                if (actor5 != null) {
                    actor5.clearActions();
                    actor5.addAction(GdxUtils.alpha(0.0F, 0.3F));
                }
                Actor actor3 = scene.leftActor;
                actor3.clearActions();
                actor3.addAction(GdxUtils.alpha(0.0F, 0.3F));
                Actor actor4 = scene.rightActor;
                actor4.clearActions();
                actor4.addAction(GdxUtils.alpha(0.0F, 0.3F));
                Actor actor7 = scene.bottomActor;
                actor7.clearActions();
                actor7.addAction(GdxUtils.moveTo(0.0F, -scene.stage.height, 0.3F, easing));
            }
        }
        return Unit.INSTANCE;
    }
}
