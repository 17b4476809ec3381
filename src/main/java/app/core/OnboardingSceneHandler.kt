/*
 * Acts as the main screen's onboarding actor: each scene name maps to work posted to the main
 * thread that hides or restores toolbar controls, shows character popups and points showcase hands
 * at screen spots. Most branches call leaveScene only from a popup or showcase callback, so the
 * scene ends when the user finishes with it rather than when the branch runs. pendingShowcase
 * carries state between scenes: one scene creates a showcase, and a later scene dismisses it
 * before replacing it. Cues are also added to and removed from the shared OnboardingSceneManager
 * instance.
 */
package app.core

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.badlogic.gdx.Gdx
import com.fensalix.lib.android.showcase.ShowcaseTarget
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainViewModel
import com.fensalix.waterapp.ui.dialog.CollectDataDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_main.*

/**
 * Plays the onboarding scenes on the main screen.
 */
class OnboardingSceneHandler(private val sceneHost: MainActivityAction, scene: String) :
    OnboardingSceneManager.Actor(scene) {
    // Set by "explode_new_ball", "full_chest" and "need_more_water"; dismissed by "full_chest",
    // "need_more_water" and "get_character" so that only one hand stays on screen.
    private var pendingShowcase: ShowcaseController? = null

    // For a known scene the result is whether Handler.post or postDelayed queued the work, not
    // whether the scene has finished. An unknown scene returns false.
    override fun playsScene(scene: String): Boolean {
        return when (scene) {
            "prepare" -> {
                Handler(Looper.getMainLooper()).post {
                    OnboardingSceneManager.instance.addCue("game_prepare")
                    leaveScene(scene)
                }
            }
            "explode_ball" -> {
                Handler(Looper.getMainLooper()).post {
                    val activity = sceneHost.activity

                    with(activity) {
                        // Besides hiding these controls, this locks the drawer closed.
                        // "need_more_water" later restores several of them.
                        menuIb.visibility = View.GONE
                        drawerLo.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                        filterTiv.visibility = View.GONE
                        bottomNav.visibility = View.GONE
                        createBtnLo.visibility = View.GONE
                        questionnaireIv.visibility = View.GONE
                        coinLo.visibility = View.GONE
                        lockControls()
                    }

                    // The popup appears one second after the controls are hidden. observeOn brings
                    // the timer back to the main thread because the popup touches views.
                    Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            val message = activity.getString(R.string.onboarding_popdone_first)

                            CharacterSkinPopup(message).show(activity) {
                                leaveScene(scene)
                            }
                        }
                }
            }
            "explode_new_ball" -> {
                Handler(Looper.getMainLooper()).post {
                    val target = ShowcaseTarget().apply {
                        val targetView = Point().apply {
                            val activity = sceneHost.activity

                            // Screen size is measured once and cached
                            if (ScreenUtils.screenSize == null) {
                                val windowManager =
                                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                                // getSize fills the same Point that was just stored in
                                // ScreenUtils.screenSize, so the cache is populated in place.
                                windowManager.defaultDisplay.getSize(Point().also { ScreenUtils.screenSize = it })
                            }
                            val point = ScreenUtils.screenSize!!
                            // The target is the screen centre; for example, 1080x1920 gives (540,
                            // 960).
                            x = (point.x / 2f).roundToInt()
                            y = (point.y / 2f).roundToInt()
                        }

                        // A zero-size rect makes the hand point at a spot rather than at a view.
                        bounds = Rect(targetView.x, targetView.y, targetView.x, targetView.y)
                        handType = ShowcaseTarget.HandType.DoubleClick
                        dismissStrategy = ShowcaseTarget.DismissStrategy.Ignore
                    }

                    // The showcase is created here but shown only after the popup's callback runs.
                    pendingShowcase = ShowcaseController(target)

                    val message = sceneHost.activity.getString(R.string.onboarding_popdone_second)

                    CharacterSkinPopup(message, cancelable = false).show(sceneHost.activity) {
                        // The showcase is shown before the scene is left. The checkpoint flag is
                        // written only after the user closes the popup.
                        pendingShowcase?.show(sceneHost.activity)
                        leaveScene(scene)

                        // Mark the onboarding checkpoint as reached
                        sceneHost.activity.viewModel.arguments.preferenceManager
                            .putBoolean("on_boarding_check_point", true)
                    }
                }
            }

            "full_chest" -> {
                Handler(Looper.getMainLooper()).post {
                    pendingShowcase?.dismiss()

                    val activity = sceneHost.activity
                    val target = ShowcaseTarget()
                    val point = Point()
                    // x is 54 dp converted to pixels; density 2.0 gives 108.
                    point.x = (54f * activity.resources.displayMetrics.density).toInt()

                    // Screen size is measured once and cached
                    if (ScreenUtils.screenSize == null) {
                        val windowManager =
                            activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        windowManager.defaultDisplay.getSize(Point().also { ScreenUtils.screenSize = it })
                    }
                    val screenSize = ScreenUtils.screenSize!!
                    // y subtracts a fraction of the libGDX surface height from the cached Android
                    // display height. For example, if both are 1920, 1920 − 1517 = 403. Different
                    // sizes for the two sources shift the point.
                    point.y = screenSize.y - (Gdx.graphics.height * 0.7901049f).toInt()

                    target.bounds = Rect(point.x, point.y, point.x, point.y)
                    target.handType = ShowcaseTarget.HandType.Click
                    target.dismissStrategy = ShowcaseTarget.DismissStrategy.Ignore

                    val showcase = ShowcaseController(target)
                    // Unlike the other scenes, this one is shown immediately and left without
                    // waiting. It is stored so that "need_more_water" can dismiss it.
                    showcase.show(activity)
                    leaveScene(scene)
                    pendingShowcase = showcase
                }
            }
            "need_more_water" -> {
                Handler(Looper.getMainLooper()).post {

                    pendingShowcase?.dismiss()

                    // show tool bar again
                    val activity = sceneHost.activity
                    with(activity) {
                        menuIb.visibility = View.VISIBLE
                        filterTiv.visibility = View.VISIBLE
                        bottomNav.visibility = View.VISIBLE
                        createBtnLo.visibility = View.VISIBLE
                        // The questionnaire button is recomputed from the stored state (default 0)
                        // and the presentation (falling back to GAME when the LiveData has no
                        // value), rather than simply being made visible.
                        val state = preferenceManager.getInt("questionnaire_state", 0)
                        val presentation = viewModel.presentationStateData.value ?: MainViewModel.Presentation.GAME
                        updateQuestionnaireButton(state, presentation, viewModel.surveyAnsweredData.value == true)
                        updateToolbarVisibility()
                        unlockControls()
                    }

                    val target = ShowcaseTarget().apply {
                        val targetView = activity.createLottie

                        this.targetView = targetView
                        val rect = Rect()
                        // getDrawingRect gives the rect in the view's local coordinates. The
                        // offset call converts it into the content view's coordinates. It requires
                        // createLottie to be a descendant of android.R.id.content.
                        targetView.getDrawingRect(rect)

                        val contentView =
                            targetView.rootView.findViewById<ViewGroup>(android.R.id.content)!!
                        contentView.offsetDescendantRectToMyCoords(targetView, rect)
                        bounds.set(rect)

                        // The highlight is a circle of 50 dp, converted to pixels.
                        this.shape = CircularShape(
                            50f * activity.resources.displayMetrics.density
                        )
                        // This hand is dismissed by touching the target itself, unlike the earlier
                        // hands, whose dismiss strategy is Ignore.
                        dismissStrategy = ShowcaseTarget.DismissStrategy.TouchTarget
                        handResId = ContextCompat.getColor(activity, R.color.sk_ruby)
                        handType = ShowcaseTarget.HandType.Click
                    }

                    pendingShowcase = ShowcaseController(target)

                    val message = activity.getString(R.string.onboarding_add_task)

                    CharacterSkinPopup(message, cancelable = false)
                        .show(activity, 1000) {
                            // The scene is left only from the showcase's callback, so the flow
                            // waits for the user to act on the target.
                            pendingShowcase?.show(sceneHost.activity) {
                                leaveScene(scene)
                            }
                        }
                }
            }

            "get_character" -> {
                Handler(Looper.getMainLooper()).post {
                    pendingShowcase?.dismiss()
                    // Replaces the previous hand with a "reward" cue and leaves at once.
                    OnboardingSceneManager.instance.addCue("reward")
                    leaveScene(scene)
                }
            }
            "conclusion" -> {
                // The ending popup starts 500 ms after the scene begins.
                Handler(Looper.getMainLooper()).postDelayed({
                    val activity = sceneHost.activity
                    OnboardingSceneManager.instance.removeCue("conclusion")
                    // The same 400 is formatted into the message and passed twice to
                    // saveCoinAmount.
                    val message = activity.getString(R.string.onboarding_ending, 400)

                    CharacterSkinPopup(message, CharacterSkinPopup.FIRST_SKIN, false)
                        .show(activity) {
                            // All closing steps run only after the final popup closes. They clear
                            // the is_on_boarding flag and unlock the controls.
                            leaveScene(scene)
                            activity.gamePropertyManager.saveCoinAmount(activity, 400, 400)
                            activity.preferenceManager.putBoolean("is_on_boarding", false)
                            activity.unlockControls()
                            // The data collection dialog is offered only while the report setting
                            // is off. The startup dialogs are shown last in either case.
                            if (!activity.settings.report) {
                                CollectDataDialog().show(activity.supportFragmentManager, null)
                            }
                            activity.showStartupDialogs()
                        }
                }, 500)
            }
            else -> {
                false
            }
        }
    }

    override fun onStop() {
    }
}
