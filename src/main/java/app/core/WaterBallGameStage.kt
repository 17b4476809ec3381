/*
 * Draws task water balls in a scene2d stage into an offscreen frame buffer and handles their
 * touches and vertical zoom. Task emissions sync the balls, selection and overlay changes slide
 * them off or back on screen, and a touch either toggles selection or grows a ball over the screen
 * before completing its task. The nested gesture listener turns pinches into a target camera y
 * that draw eases toward each frame, passing it on to the explosion group.
 */
package app.core

import android.os.Handler
import android.os.Looper
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.utils.Align
import io.reactivex.disposables.CompositeDisposable
import com.badlogic.gdx.utils.viewport.StretchViewport

class WaterBallGameStage(
  val viewModel: GameViewModel,
  val taskSource: UniversalAssetManager,
  val world: LevelConfig,
  val frameBufferTarget: FrameBufferTarget,
  width: Float,
  height: Float
) : Stage(
  StretchViewport(
    width,
    height
  ),
  frameBufferTarget.batch
), TaskWaterBall.TouchListener {
  val taskWaterBalls = HashMap<Long, TaskWaterBall>()
  val waterBallGroup = Group()
  val bodyHelper = BackgroundActor(width, height)
  val cameraController = WaterExplosionGroup()
  val labelFont = LabelFont()
  val disposables = CompositeDisposable()
  val zoomGesture: ZoomGestureListener

  /**
   * Draw order follows add order: explosion group, then background, then balls on top.
   */
  init {
    addActor(cameraController)
    addActor(bodyHelper)
    addActor(waterBallGroup)
    zoomGesture = ZoomGestureListener(
      viewport.camera,
      world,
      object : ZoomGestureListener.ZoomCallback {
        override fun onScaleChanged(scale: Float) {
          if (cameraController.y != scale) {
            cameraController.y = scale
          }
        }

        // Posted so the auto-size task runs on the Android main thread rather than the thread
        // delivering the pinch.
        override fun onMaxScaleReached() {
          Handler(Looper.getMainLooper()).post(BoardAutoSizeTask(viewModel))
        }
      }
    )
    addListener(zoomGesture)
    // Each tasks emission matches the balls to the tasks by id.
    disposables.add(viewModel.tasksSubject.subscribeOnGdx(TaskListSyncFunction(this)))
    // True slides every ball off screen and false brings it back, both over 0.4 s.
    disposables.add(viewModel.selectionMode.subscribeOnGdx { visible ->
      if (visible) {
        applyCircleIn(0.4f)
      } else {
        applyCircleOut(0.4f)
      }
    })
    disposables.add(viewModel.externalOverlayEnabled.subscribeOnGdx { visible ->
      if (visible) {
        applyCircleIn(0.4f)
      } else {
        applyCircleOut(0.4f)
      }
    })
  }

  override fun onTouchUp(ball: TaskWaterBall) {
    if (viewModel.selectionMode.value == true) {
      // change date check
      val dateChecked = viewModel.selectedTasks.value?.contains(ball.task) == true
      // In selection mode a tap toggles the ball's task in the selection instead of completing it.
      viewModel.eventListener.onTaskCheckedChanged(ball.task, !dateChecked)
    } else {
      // bring the touched ball to the front of its group
      ball.setZIndex(ball.parent.children.size - 1)
      // Scale lets the ball cover the screen from where it is: a 180-high ball at (100, 200) on
      // 1080x1920 gives max(1720, 200, 980, 100) = 1720 and scale 3440 / 90 ≈ 38.2.
      val distance = maxOf(
        Gdx.graphics.height - ball.y,
        ball.y,
        Gdx.graphics.width - ball.x,
        ball.x
      )
      val scale = distance * 2f / (ball.height / 2f)
      ball.addAction(Actions.scaleTo(scale, scale, 0.8f, Interpolation.exp5Out))
      // Completion fires 0.3 s in, while the 0.8 s grow is still running and the content has
      // faded.
      ball.addAction(Actions.delay(0.3f,
        Actions.run {
          viewModel.eventListener.completeTask(
            ball.task
          )
        }))
      ball.contentActor.addAction(Actions.alpha(0f, 0.3f, null))
    }

    Analytics.log(Analytics.Event.TOUCH_WATER_BALL)
  }

  override fun onTouchDown(ball: TaskWaterBall) {
    if (viewModel.selectionMode.value != true) {

      // Ripples appear only outside selection mode, for tasks not restored, while the first
      // element of progress is at most 6 or absent.
      if (!ball.task.isRestored && (viewModel.progressSubject.value?.first ?: 0) <= 6) {
        addActor(RippleActor(
          Vector2(
            ball.getX(Align.center),
            ball.getY(Align.center)
          )
        ))
      }
    }
  }

  override fun draw() {
    // Eases camera y from startScale to scale over 0.4 s with smooth interpolation; at t = 1
    // dragging ends, so later frames leave the camera alone.
    zoomGesture.run {
      if (dragging) {
        val deltaTime = Gdx.graphics.deltaTime
        elapsed += deltaTime
        var t = elapsed / 0.4f
        if (t >= 1.0f) {
          t = 1.0f
          dragging = false
        }
        camera.position.y =
          Interpolation.smooth.apply(t) * (scale - startScale) + startScale
        camera.update()
        zoomCallback.onScaleChanged(scale)
      }
    }
    // Stage content goes into the frame buffer target rather than straight to the screen.
    frameBufferTarget.renderTarget.begin()
    super.draw()
    frameBufferTarget.renderTarget.end()
  }

  @JvmOverloads
  fun addWaterBall(
    position: Vector2, size: Float = scaleForGraphics(180f), waterBallColor: TagColor = TagColor.DEFAULT,
    title: String = ""
  ): BubbleActor {
    val bubbleActor =
      BubbleActor(
        this,
        position,
        size,
        waterBallColor,
        title,
        WaterExplosionGroup.ExplodeWaterHandle(
          cameraController
        ),
        labelFont
      )
    addActor(bubbleActor)
    return bubbleActor
  }

  fun applyCircleIn(duration: Float) {
    for (actor in waterBallGroup.children) {
      val taskWaterBall = actor as TaskWaterBall
      if (taskWaterBall.stage != null) {
        taskWaterBall.clearActions()
        // Each ball moves a full world width toward its nearer side: centred left of the middle
        // goes left, otherwise right.
        val width = taskWaterBall.stage.viewport.worldWidth
        taskWaterBall.addAction(
          BallActions.MoveByXAction(
            width * if (taskWaterBall.getX(Align.center) < width / 2f) -1 else 1,
            duration,
            Interpolation.circleIn
          )
        )
      }
    }
  }

  fun applyCircleOut(duration: Float) {
    for (actor in waterBallGroup.children) {
      val ball = actor as TaskWaterBall

      if (ball.stage != null) {
        ball.clearActions()
        // offsetX is set to minus or plus a full width by side, and the move runs a full width the
        // opposite way with an elastic finish.
        ball.offsetX =
          if (ball.getX(Align.center) < ball.stage.viewport.worldWidth / 2f) -ball.stage.viewport.worldWidth else ball.stage.viewport.worldWidth
        ball.addAction(
          BallActions.MoveByXAction(
            if (ball.offsetX < 0) ball.stage.viewport.worldWidth else -ball.stage.viewport.worldWidth,
            duration,
            Interpolation.ElasticOut(
              4f,
              3f, 5, 2f
            )
          )
        )
      }
    }
  }

  override fun dispose() {
    super.dispose()
    disposables.dispose()
    labelFont.dispose()
    cameraController.dispose()
  }

  class ZoomGestureListener(
    val camera: Camera,
    val worldBounds: LevelConfig,
    val zoomCallback: ZoomCallback
  ) : ActorGestureListener(
    20f,
    0.4f,
    1.1f,
    0.15f
  ) {
    /**
     * scale and startScale hold camera y positions; the lowest is half the viewport height, which
     * keeps the view's bottom at world y 0.
     */
    val minScale = camera.viewportHeight / 2f
    var elapsed = 0f
    var startScale = minScale
    var scale = minScale
    var dragging = false

    override fun pinch(
      event: InputEvent,
      initialPointer1: Vector2,
      initialPointer2: Vector2,
      pointer1: Vector2,
      pointer2: Vector2
    ) {
      val initialCenterY = (initialPointer1.y + initialPointer2.y) / 2f
      val centerY = (pointer1.y + pointer2.y) / 2f
      // Moving the fingers' midpoint down by d raises the target by d: camera y 600 with midpoint
      // going from 400 to 300 gives 700, then clamped between minScale and maxScale.
      scale = Math.max(Math.min(camera.position.y + initialCenterY - centerY, maxScale()), minScale)

      if (scale == maxScale()) {
        zoomCallback.onMaxScaleReached()
      }

      startScale = camera.position.y
      elapsed = 0f
      dragging = true
    }

    fun maxScale(): Float {
      // Top of the range: heightPercent of the screen height less half the viewport, e.g. 150 on a
      // 1000 px screen with a 1000 viewport gives 1500 − 500 = 1000.
      return worldBounds.heightPercent *
          Gdx.graphics.height / 100f - camera.viewportHeight / 2f
    }

    interface ZoomCallback {
      fun onScaleChanged(scale: Float)

      fun onMaxScaleReached()
    }
  }
}
