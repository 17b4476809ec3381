/*
 * Runs a libGDX game screen built on two Box2D simulations that are steered by the device's
 * rotation sensor. create() builds the universe and scene, wires input, starts the sensor listener
 * and notifies the view model on the Android main thread. Each update() steps both physics worlds
 * from the sensor tilt unless paused, then acts and draws both stages and composites the
 * framebuffer texture. During onboarding, StageBinding registers a handler whose playsScene()
 * answers scene names by posting runnables to the render thread. Those runnables hide or show
 * controls, add or move a ball, emit view model events and leave the scene, sometimes only when
 * the ball calls onFinished.
 */
package app.core;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fensalix.waterapp.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Transform;
import com.badlogic.gdx.physics.box2d.World;
import kotlin.jvm.internal.Lambda;

public final class WaterBallScreen implements SceneEvents {

    /**
     * Set by pause() and cleared by resume(). While it is true, update() skips all physics
     * stepping but still acts and draws the stages.
     */
    public boolean paused;

    public final UniversalAssetManager assets;
    public final RotationSensorListener sensors;
    public int width;
    public int height;
    public WaterScene waterWorld;

    public WaterUniverse waterUniverse;

    public final GameViewModel viewModel;
    /**
     * Holds a Box2DDebugRenderer that is built on first access through the shared StateFactory.
     */
    public final Lazy debugRenderer;

    public WaterBallScreen(Context context, GameViewModel viewModel) {
        this.viewModel = viewModel;
        assets = new UniversalAssetManager(context);
        debugRenderer = LazyKt.lazy(WaterBallScreen.StateFactory.instance);
        sensors = new RotationSensorListener(context);
    }

    @Override
    public void stopSensors() {
        RotationSensorListener sensors = this.sensors;
        // The listener's sensor manager may be null; in that case stopping does nothing.
        if (sensors.sensorManager != null) {
            SensorManager sensorManager = sensors.sensorManager;
            sensorManager.unregisterListener(sensors);
        }
    }

    @Override
    public void startSensors() {
        RotationSensorListener sensors = this.sensors;
        if (sensors.sensorManager != null) {
            SensorManager sensorManager = sensors.sensorManager;
            // Rate 1 is SensorManager.SENSOR_DELAY_GAME, the same rate create() and the onboarding
            // actions use.
            sensorManager.registerListener(sensors, sensors.sensor, 1);
        }
    }

    @Override
    public void resume() {
        this.paused = false;
    }

    /**
     * A single stateless factory instance backs the lazy debug renderer. Each invoke() builds a
     * new renderer, but the Lazy calls it at most once.
     */
    public static final class StateFactory extends Lambda<Box2DDebugRenderer> implements Function0<Box2DDebugRenderer> {
        public static final WaterBallScreen.StateFactory instance = new WaterBallScreen.StateFactory();

        @Override
        public Box2DDebugRenderer invoke() {
            return new Box2DDebugRenderer();
        }

        public StateFactory() {
            super(0);
        }
    }

    @Override
    public void create() {
        // The size is read before WaterScene is built, because the scene takes width and height at
        // construction.
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        waterUniverse = new WaterUniverse();
        waterWorld = new WaterScene(this, assets, waterUniverse, width, height);

        // The universe is added to the sensor listeners before the sensors are registered below,
        // so it is in the list for the first reading.
        sensors.listeners.add(waterUniverse);
        // The multiplexer offers each event to gameScene first and passes it to waterBallStage
        // only when gameScene does not handle it.
        InputMultiplexer inputFilter = new InputMultiplexer(waterWorld.gameScene, waterWorld.waterBallStage);
        Gdx.input.setInputProcessor(inputFilter);

        // Runs the view model callback on the main thread.
        new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(new GameReadyCallback(viewModel)));
        RotationSensorListener sensors = this.sensors;
        if (sensors.sensorManager != null) {
            sensors.sensorManager.registerListener(sensors, sensors.sensor, 1);
        }

        // A binding exists only while onboarding has started. Its constructor registers the scene
        // handler with OnboardingSceneManager.
        if (OnboardingSceneManager.started) {
            viewModel.stageBinding = new StageBinding(waterWorld.gameScene, waterWorld.waterBallStage);
        }
    }

    @Override
    public void pause() {
        this.paused = true;
    }

    @Override
    public void dispose() {
        // waterUniverse is used below without a check, so dispose() relies on create() having run.
        if (waterWorld != null) {
            waterWorld.dispose();
        }

        waterUniverse.dispose();
        sensors.listeners.remove(waterUniverse);
        assets.dispose();
    }

    @Override
    public void tintBalls() {
        // The work is posted to the libGDX render thread, so the actors change between frames
        // rather than on the calling thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                WaterScene scene = waterWorld;

                if (scene != null) {
                    WaterBallGameStage waterBallStage = scene.waterBallStage;
                    if (waterBallStage != null) {
                        Iterable<TaskWaterBall> balls = waterBallStage.getTaskWaterBalls().values();
                        for (TaskWaterBall ball : balls) {
                            // Each ball scales back to 1 over 0.7 s with a swing-out overshoot,
                            // and its glow fades to full opacity over 0.5 s.
                            ball.addAction(Actions.scaleTo(1.0F, 1.0F, 0.7F, new Interpolation.SwingOut(1.0F)));
                            ball.glow.addAction(Actions.alpha(1.0F, 0.5F, null));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        WaterScene scene = this.waterWorld;
    }

    @Override
    public void update() {
        // The physics steps below run only when the screen is not paused. The drawing after this
        // block runs every frame.
        if (!paused) {
            WaterUniverse universe = waterUniverse;
            float delta = Gdx.graphics.getDeltaTime();
            WaterWorld water = universe.water;
            Vector2 gravity = universe.gravity;
            // The water world never steps more than 0.02 s at once.
            float step = 0.02F;
            // This caps the step, e.g. delta 0.05 gives a 0.02 step and delta 0.016 gives a 0.016
            // step.
            if (!(delta > 0.02F)) {
                step = delta;
            }
            World waterPhysics = water.world;
            float gravityX = gravity.x;
            float gravityY = gravity.y;
            // A reading counts as flat only when both the x and the y sensor components are below
            // 5 in magnitude.
            float deadZone = 5;
            if (Math.abs(gravityX) < deadZone && Math.abs(gravityY) < deadZone) {
                // Device lies flat: the water falls straight down.
                Vector2 waterGravity = water.gravity;
                waterGravity.x = 0.0F;
                waterGravity.y = -100.0F;
                waterPhysics.setGravity(waterGravity);
            } else {
                // Tilt angle in degrees, 0 when the device is upright.
                double angle = Math.atan2(gravityY, gravityX) * 57.295776F - 90;
                // atan2 lies in [-180, 180], so after subtracting 90 only values below -180 need
                // wrapping. For example, -264 becomes 96.
                if (angle < -180) {
                    angle += 360.0;
                }
                // Beyond 30 degrees either way, the direction is clamped to a fixed vector about
                // 30 degrees off vertical, since 100·sin30 = 50 and 100·cos30 ≈ 87.
                if (angle > 30) {
                    Vector2 waterGravity = water.gravity;
                    waterGravity.x = 50.0F;
                    waterGravity.y = -87.0F;
                } else if (angle < -30) {
                    Vector2 waterGravity = water.gravity;
                    waterGravity.x = -50.0F;
                    waterGravity.y = -87.0F;
                } else {
                    Vector2 waterGravity = water.gravity;
                    // Inside ±30 degrees, the inverted sensor vector is scaled to length 100. For
                    // example, (3, 8) has length ≈ 8.544 and gives (-35.1, -93.6).
                    float sum = (float) Math.sqrt(gravityX * gravityX + gravityY * gravityY);
                    waterGravity.x = gravityX * -100.0F / sum;
                    waterGravity.y = gravityY * -100.0F / sum;
                }
                // In every tilted case x is then halved and y is forced to -100, so the y values
                // set above never reach the world. For example, the clamp 50 becomes (25, -100).
                Vector2 waterGravity = water.gravity;
                waterGravity.x /= (float) 2;
                waterGravity.y = -100.0F;
                waterPhysics.setGravity(waterGravity);
            }
            // The Box2D step uses 6 velocity and 2 position iterations. The particle system then
            // advances by the same capped step.
            water.world.step(step, 6, 2);
            water.particleSystem.step(step, water.particleSystem.calculateReasonableParticleIterations(step));
            Vector2 currentGravity = water.gravity;
            float rotationDeadZone = 10;
            // Turns the container towards the current gravity direction.
            double angleError = (Math.abs(currentGravity.x) < rotationDeadZone && Math.abs(currentGravity.y) < rotationDeadZone ? 0.0 : Math.atan2(currentGravity.y, currentGravity.x) + 1.5707964F) - water.swimmer.body.getAngle();
            // Angular velocity is proportional to the angle error with gain 5, so an error of 0.2
            // rad spins the body at 1 rad/s. The error is not wrapped into ±π.
            water.swimmer.body.setAngularVelocity((float) (angleError * 5));
            TopSimulation top = universe.top;
            Vector2 tilt = universe.gravity;
            World topPhysics = top.world;
            float tiltX = tilt.x;
            float tiltY = tilt.y;
            // The top simulation uses the same dead zone of 5 on the raw sensor values. Outside
            // it, only horizontal gravity is applied, e.g. tiltX 8 gives gravity (-4, 0).
            if (Math.abs(tiltX) < deadZone && Math.abs(tiltY) < deadZone) {
                Vector2 topGravity = top.gravity;
                topGravity.x = 0.0F;
                topGravity.y = 0.0F;
                topPhysics.setGravity(topGravity);
            } else {
                Vector2 topGravity = top.gravity;
                topGravity.x = -tiltX / 2;
                topGravity.y = 0.0F;
                topPhysics.setGravity(topGravity);
            }
            // Unlike the water world, the top world steps by the raw frame delta without the 0.02
            // cap.
            top.world.step(delta, 6, 2);
            float targetY = top.baseY - top.anchor.offset;
            Body topBody = top.topBody;
            Transform transform = topBody.getTransform();
            float currentY = transform.getPosition().y;
            if (currentY != targetY) {
                // The top body moves at most one unit per frame.
                float distance = targetY - currentY;
                // For example, with currentY 10 and targetY 13, the body goes to 11, then 12, then
                // 13. The x position is always reset to 0.
                if (Math.abs(distance) > 1) {
                    targetY = Math.signum(distance) + currentY;
                }
                topBody.setTransform(0.0F, targetY, topBody.getAngle());
            }
        }
        WaterScene scene = waterWorld;
        if (scene != null) {
            GameScene gameScene = scene.gameScene;
            // Actor updates are clamped to 1/30 s, so a long frame does not jump the animations
            // forward.
            gameScene.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335F));
            scene.gameScene.draw();
            WaterBallGameStage waterBallStage = scene.waterBallStage;
            waterBallStage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335F));
            scene.waterBallStage.draw();
            // The framebuffer's colour texture is drawn after both stages, so it appears on top of
            // them.
            scene.batch.begin();
            FboRenderer renderer = FboRenderer.instance;
            SpriteBatch batch = scene.batch;
            Texture texture = (Texture) scene.fbo.renderTarget.getColorBufferTexture();
            renderer.render(batch, texture);
            scene.batch.end();
        }
    }

    /**
     * Links the game stages to the onboarding scene manager. The constructor rejects null stages
     * and registers a handler named "WaterBallGameApplication".
     */
    public final class StageBinding {
        public final GameScene sceneStage;
        public final WaterBallGameStage waterBallStage;
        public final OnboardingSceneManager.Actor sceneListener;
        public BaseStageActor ballActor;

        public StageBinding(GameScene sceneStage, WaterBallGameStage waterBallStage) {
            if (sceneStage == null) {
                Intrinsics.throwParameterIsNullException("sceneStage");
                throw null;
            }
            if (waterBallStage == null) {
                Intrinsics.throwParameterIsNullException("waterBallStage");
                throw null;
            }

            this.sceneStage = sceneStage;
            this.waterBallStage = waterBallStage;
            sceneListener = new StageBinding.SceneEventHandler(this, "WaterBallGameApplication");
            OnboardingSceneManager.instance.addActor(this.sceneListener);
        }

        public final class SceneEventHandler extends OnboardingSceneManager.Actor {
            public final StageBinding stageBinding;

            /**
             * A single runnable covers three scene steps, chosen by mode. handler and sceneName
             * are stored as Object and cast back in run().
             */
            public final class SceneAction implements Runnable {
                public final int mode;
                public final Object handler;
                public final Object sceneName;

                @Override
                public final void run() {
                    StageBinding binding;
                    // Mode 0 ("prepare") removes the "game_prepare" cue and stops the sensors. It
                    // hides the controls, buttons, panel and existing balls, adds one ball near
                    // the top centre, and leaves the scene right away.
                    switch (mode) {
                        case 0:
                            OnboardingSceneManager sceneManager = OnboardingSceneManager.instance;
                            String cue = (String) sceneName;
                            sceneManager.removeCue("game_prepare");
                            if (sensors.sensorManager != null) {
                                sensors.sensorManager.unregisterListener(sensors);
                            }

                            binding = ((SceneEventHandler) handler).stageBinding;
                            GameScene hiddenScene = binding.sceneStage;
                            if (hiddenScene.leftControl != null) {
                                hiddenScene.leftControl.setVisible(false);
                            }
                            if (hiddenScene.rightControl != null) {
                                hiddenScene.rightControl.setVisible(false);
                            }
                            if (hiddenScene.centerControl != null) {
                                hiddenScene.centerControl.setVisible(false);
                            }
                            hiddenScene.progressBar.setVisible(false);
                            hiddenScene.menuButton.setVisible(false);
                            hiddenScene.infoButton.setVisible(false);
                            hiddenScene.bottomPanel.setVisible(false);
                            binding.waterBallStage.getWaterBallGroup().setVisible(false);
                            Viewport viewport = binding.waterBallStage.getViewport();
                            float x = viewport.getWorldWidth() / 2.0F;
                            // The ball sits 120 density-scaled pixels below the top, e.g.
                            // worldHeight - 240 at density 2.
                            float y = viewport.getWorldHeight() - Gdx.graphics.getDensity() * 120.0F;
                            binding.ballActor = binding.waterBallStage.addWaterBall(new Vector2(x, y));
                            ((SceneEventHandler) handler).leaveScene(cue);
                            break;
                        // Mode 1 ("need_more_water") restarts the sensors, asks the view model to
                        // show water, restores the controls and resets progress to 0 before
                        // leaving the scene.
                        case 1:
                            String cue1 = (String) sceneName;
                            if (sensors.sensorManager != null) {
                                sensors.sensorManager.registerListener(sensors, sensors.sensor, 1);
                            }

                            viewModel.actionSubject.onNext(new SceneEvents.ActionEvent.ShowWater(true));
                            binding = ((SceneEventHandler) handler).stageBinding;
                            GameScene shownScene = binding.sceneStage;
                            if (shownScene.leftControl != null) {
                                shownScene.leftControl.setVisible(true);
                            }
                            if (shownScene.rightControl != null) {
                                shownScene.rightControl.setVisible(true);
                            }
                            if (shownScene.centerControl != null) {
                                shownScene.centerControl.setVisible(true);
                            }
                            shownScene.progressBar.setVisible(true);
                            shownScene.menuButton.setVisible(true);
                            shownScene.infoButton.setVisible(true);
                            shownScene.bottomPanel.setVisible(true);
                            viewModel.updateProgress(0, false);
                            ((SceneEventHandler) handler).leaveScene(cue1);
                            break;
                        // Mode 2 ("conclusion") adds a cue, shows the ball group again, emits
                        // CONCLUSION, resets progress and drops the view model's reference to this
                        // binding.
                        case 2:
                            OnboardingSceneManager.instance.addCue("conclusion");
                            binding = ((SceneEventHandler) handler).stageBinding;
                            binding.waterBallStage.getWaterBallGroup().setVisible(true);
                            viewModel.actionSubject.onNext(SceneEvents.ActionEvent.CONCLUSION.instance);
                            viewModel.updateProgress(0, false);
                            viewModel.stageBinding = null;
                            ((SceneEventHandler) handler).leaveScene((String) sceneName);
                            break;
                        default:
                            // This throws a NullPointerException. playsScene constructs only modes
                            // 0 to 2.
                            throw null;
                    }
                }

                public SceneAction(int mode, Object handler, Object sceneName) {
                    this.mode = mode;
                    this.handler = handler;
                    this.sceneName = sceneName;
                }

            }

            public final class ChestAction implements Runnable {
                public final int mode;
                public final Object handler;

                @Override
                public final void run() {
                    // Mode 0 ("full_chest") hides the stage controls and sets progress to 15; the
                    // scene is left when the full box is opened. Mode 1 ("get_character") hides the
                    // water without taking part in the scene.
                    switch (mode) {
                        case 0:
                            StageBinding binding = ((SceneEventHandler) handler).stageBinding;
                            // Only the water ball group is hidden here, and this runnable does not
                            // call leaveScene.
                            binding.waterBallStage.getWaterBallGroup().setVisible(false);
                            viewModel.updateProgress(15, false);
                            break;
                        case 1:
                            viewModel.actionSubject.onNext(SceneEvents.ActionEvent.HideWater.instance);
                            break;
                        default:
                            throw null;
                    }
                }

                public ChestAction(int mode, Object handler) {
                    this.mode = mode;
                    this.handler = handler;
                }

            }

            /**
             * Returns true for the scenes whose posted runnable eventually calls leaveScene.
             * "get_character" is acted on but returns false, and unknown names return false. The
             * effects run later, on the render thread, after this returns.
             */
            @Override
            public boolean playsScene(String scene) {
                if (scene == null) {
                    Intrinsics.throwParameterIsNullException("scene");
                    throw null;
                }
                boolean handled = false;
                switch (scene) {
                    case "prepare":
                        Gdx.app.postRunnable(new SceneAction(0, this, scene));
                        handled = true;
                        break;
                    case "get_character":
                        Gdx.app.postRunnable(new ChestAction(1, this));
                        break;
                    case "need_more_water":
                        Gdx.app.postRunnable(new SceneAction(1, this, scene));
                        handled = true;
                        break;
                    case "explode_new_ball":
                        Gdx.app.postRunnable(new ExplodeNewBallAction(this, scene));
                        handled = true;
                        break;
                    case "full_chest":
                        Gdx.app.postRunnable(new ChestAction(0, this));
                        handled = true;
                        break;
                    case "explode_ball":
                        Gdx.app.postRunnable(new ExplodeBallAction(this, scene));
                        handled = true;
                        break;
                    case "conclusion":
                        Gdx.app.postRunnable(new SceneAction(2, this, scene));
                        handled = true;
                        break;
                    default:
                        break;
                }

                return handled;
            }

            /**
             * Moves the current ball to the horizontal centre at 60% of the height after 0.5 s,
             * then ends the scene once the ball calls onFinished. If no ball exists, the scene is
             * never left here.
             */
            public final class ExplodeBallAction implements Runnable {
                public final String sceneName;
                public final WaterBallScreen.StageBinding.SceneEventHandler handler;

                @Override
                public final void run() {
                    StageBinding binding = handler.stageBinding;
                    BaseStageActor ball = binding.ballActor;
                    if (ball != null) {
                        Viewport viewport = binding.waterBallStage.getViewport();
                        // Align value 1 is libGDX Align.center, so the ball's centre lands on the
                        // target point.
                        ball.addAction(Actions.delay(0.5F, Actions.moveToAligned(viewport.getWorldWidth() / 2.0F, viewport.getWorldHeight() * 0.6F, 1, 1.0F, Interpolation.smooth)));
                    }

                    BaseStageActor bubble = handler.stageBinding.ballActor;
                    if (bubble != null) {
                        bubble.onFinished = new ExplodeBallCallback(this);
                    }
                }

                public ExplodeBallAction(WaterBallScreen.StageBinding.SceneEventHandler handler, String sceneName) {
                    this.handler = handler;
                    this.sceneName = sceneName;
                }

                /**
                 * Runs when the ball finishes and leaves the scene under the name that triggered
                 * the action.
                 */
                public final class ExplodeBallCallback extends Lambda<Unit> implements Function0<Unit> {
                    public final ExplodeBallAction action;

                    @Override
                    public Unit invoke() {
                        action.handler.leaveScene(action.sceneName);
                        return Unit.INSTANCE;
                    }

                    public ExplodeBallCallback(ExplodeBallAction action) {
                        super(0);
                        this.action = action;
                    }

                }
            }

            /**
             * Adds a new ball, scaled from 230 units and labelled with a localized string, at the
             * horizontal centre and 3/5 of the height. It replaces the binding's ball, logs an
             * analytics event and leaves the scene when the new ball calls onFinished.
             */
            public final class ExplodeNewBallAction implements Runnable {
                public final String sceneName;
                public final StageBinding.SceneEventHandler handler;

                @Override
                public final void run() {
                    StageBinding binding = handler.stageBinding;
                    WaterBallGameStage stage = binding.waterBallStage;
                    Viewport viewport = stage.getViewport();
                    binding.ballActor = stage.addWaterBall(new Vector2(viewport.getWorldWidth() / 2.0F, viewport.getWorldHeight() * 3.0F / 5.0F), UiUtilsKt.scaleForGraphics(230.0F), TagColor.DEFAULT, assets.strings.getString(R.string.word_text));
                    BaseStageActor bubble = handler.stageBinding.ballActor;
                    if (bubble != null) {
                        bubble.onFinished = new ExplodeNewBallCallback(this);
                    }

                    Analytics.log(Analytics.Event.EXPLODE_NEW_BALL);
                }

                public ExplodeNewBallAction(WaterBallScreen.StageBinding.SceneEventHandler handler, String sceneName) {
                    this.handler = handler;
                    this.sceneName = sceneName;
                }

                /**
                 * Runs when the new ball finishes and leaves the scene under the name that
                 * triggered the action.
                 */
                public final class ExplodeNewBallCallback extends Lambda<Unit> implements Function0<Unit> {
                    public final ExplodeNewBallAction action;

                    @Override
                    public Unit invoke() {
                        action.handler.leaveScene(action.sceneName);
                        return Unit.INSTANCE;
                    }

                    public ExplodeNewBallCallback(ExplodeNewBallAction action) {
                        super(0);
                        this.action = action;
                    }
                }
            }

            /**
             * The name is passed to the manager's Actor base, and stageBinding gives the posted
             * runnables access to the stages.
             */
            public SceneEventHandler(StageBinding stageBinding, String sceneName) {
                super(sceneName);
                this.stageBinding = stageBinding;
            }

        }
    }
}
