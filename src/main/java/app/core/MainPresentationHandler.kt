/*
 * Switches the main screen between the ball game and the task list. For each presentation it
 * restyles the edit and presentation buttons and the edit bar icons with matching drawables and
 * text colour, changes which fragment is visible, logs screen start and end, and tells the create
 * button its host. The two branches mirror each other, so a view changed in one must be reset in
 * the other. The toolbar visibility is refreshed last, after either branch.
 */
package app.core

import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.app.MainViewModel
import com.fensalix.waterapp.ui.TaskCreateButton
import com.fensalix.waterapp.ui.TextImageView

class MainPresentationHandler(val activity: MainActivity) : Function1<MainViewModel.Presentation, Unit> {
  override fun invoke(presentation: MainViewModel.Presentation) {
    when (presentation) {
      // Game mode: list-styled icons, game fragment shown, task list detached.
      MainViewModel.Presentation.GAME -> {
        with(activity) {
          findCachedView<TextImageView>(R.id.editTiv).apply {
            setCompoundDrawables(
              getDrawable(R.drawable.main_edit_list),
              null, null, null
            )
            visibility = View.VISIBLE
          }
          // Text colour is set apart from the drawable; the LIST branch uses a different colour.
          findCachedView<TextImageView>(R.id.editTiv).setTextColor(Color.parseColor("#555555"))

          findCachedView<TextImageView>(R.id.presentationTiv).apply {
            setCompoundDrawables(
              getDrawable(R.drawable.main_presentation_list),
              null, null, null
            )
            visibility = View.VISIBLE
          }
          findCachedView<TextImageView>(R.id.presentationTiv).setText(R.string.main_view_list_button)
          findCachedView<TextImageView>(R.id.presentationTiv).setTextColor(
            Color.parseColor(
              "#555555"
            )
          )

          // Clears the background that the LIST branch sets on this layout.
          findCachedView<ConstraintLayout>(R.id.editLo).background = null
          // Each edit bar button takes its list-styled icon here; the LIST branch sets the
          // ball-styled counterparts.
          findCachedView<ImageButton>(R.id.editEndIb).setImageDrawable(
            getDrawable(
              R.drawable.edit_end_list
            )
          )
          findCachedView<ImageButton>(R.id.editDateIb).setImageDrawable(
            getDrawable(
              R.drawable.edit_date_list
            )
          )
          findCachedView<ImageButton>(R.id.editDoneIb).setImageDrawable(
            getDrawable(
              R.drawable.edit_done_list
            )
          )
          findCachedView<ImageButton>(R.id.editTagIb).setImageDrawable(getDrawable(R.drawable.edit_tag_list))
          findCachedView<ImageButton>(R.id.editDeleteIb).setImageDrawable(
            getDrawable(
              R.drawable.edit_delete_list
            )
          )

          // The game fragment is added once and only shown afterwards; pending onboarding actions
          // are handed over only on that first add, and only while onboarding has started.
          if (gdxGameFragment.isAdded) {
            supportFragmentManager.beginTransaction().show(gdxGameFragment).commit()
          } else {
            supportFragmentManager.beginTransaction()
              .add(R.id.menu_content_frame, gdxGameFragment)
              .commit()
            if (OnboardingSceneManager.started) {
              gdxGameFragment.pendingActions = MainActivityAction(this)
            }
          }
          // Detaching keeps the task list fragment in the manager but tears down its views;
          // commitAllowingStateLoss lets the switch proceed even after the activity state is
          // saved, at the risk of it being lost on restore.
          supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
              R.anim.main_presentation_enter,
              R.anim.main_presentation_exit
            )
            detach(taskListFragment)
            commitAllowingStateLoss()
          }

          analyticsTools.logStartScreen(this, "task_list_view")
          analyticsTools.logEndScreen(this, "task_ball_view")

          findCachedView<TaskCreateButton>(R.id.createLottie).host = TaskCreateButton.Host.Main
        }
      }
      // List mode also makes the search button visible, which the GAME branch leaves as it is.
      MainViewModel.Presentation.LIST -> {
        with(activity) {
          findCachedView<ImageButton>(R.id.searchIb).visibility = View.VISIBLE
          findCachedView<TextImageView>(R.id.editTiv).apply {
            setCompoundDrawables(
              getDrawable(R.drawable.main_edit_ball),
              null, null, null
            )
            visibility = View.VISIBLE
          }
          findCachedView<TextImageView>(R.id.editTiv).setTextColor(Color.parseColor("#666666"))
          findCachedView<TextImageView>(R.id.presentationTiv).apply {
            setCompoundDrawables(
              getDrawable(R.drawable.main_presentation_ball),
              null, null, null
            )
            visibility = View.VISIBLE
          }
          findCachedView<TextImageView>(R.id.presentationTiv).setText(R.string.main_view_ball_button)
          findCachedView<TextImageView>(R.id.presentationTiv).setTextColor(
            Color.parseColor(
              "#666666"
            )
          )
          findCachedView<ConstraintLayout>(R.id.editLo).background =
            getDrawable(R.drawable.edit_bar_ball)
          findCachedView<ImageButton>(R.id.editEndIb).setImageDrawable(
            getDrawable(R.drawable.edit_end_ball)
          )
          findCachedView<ImageButton>(R.id.editDateIb).setImageDrawable(
            getDrawable(R.drawable.edit_date_ball)
          )
          findCachedView<ImageButton>(R.id.editDoneIb).setImageDrawable(
            getDrawable(R.drawable.edit_done_ball)
          )
          findCachedView<ImageButton>(R.id.editTagIb).setImageDrawable(
            getDrawable(R.drawable.edit_tag_ball)
          )
          findCachedView<ImageButton>(R.id.editDeleteIb).setImageDrawable(
            getDrawable(R.drawable.edit_delete_ball)
          )

          // The game fragment is only hidden, never removed, so returning to GAME just shows it
          // again; if it was never added there is nothing to hide.
          if (gdxGameFragment.isAdded) {
            supportFragmentManager.beginTransaction().hide(gdxGameFragment).commit()
          }
          supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
              R.anim.main_presentation_enter,
              R.anim.main_presentation_exit
            )
            attach(taskListFragment)
            commitAllowingStateLoss()
          }

          // The screen names go to start and end in the reverse order from the GAME branch.
          analyticsTools.logStartScreen(this, "task_ball_view")
          analyticsTools.logEndScreen(this, "task_list_view")

          findCachedView<TaskCreateButton>(R.id.createLottie).host = TaskCreateButton.Host.TaskList
        }
      }
    }

    // Runs after either presentation so the toolbar matches the views set above.
    activity.updateToolbarVisibility()
  }
}
