/*
 * After a half-second pause, highlights the fragment's importance view with a blocking showcase
 * and shows a non-cancelable tutorial tooltip. It returns early if the fragment is no longer
 * visible; the controller and tooltip are kept on the fragment.
 */
package app.core

import android.graphics.Rect
import android.view.ViewGroup
import com.fensalix.lib.android.showcase.ShowcaseTarget
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment
import kotlinx.coroutines.delay
import androidx.core.content.ContextCompat

suspend fun TaskDetailFragment.TutorialShowcaseCoroutine() {
  delay(500)
  if (!this.isVisible) return

  val target = ShowcaseTarget().apply {
    val importanceView = viewBinding.importanceView
    targetView = importanceView
    // The view's drawing rect is converted into the coordinates of the activity's content layout,
    // so the highlight lines up with where the view appears on screen.
    importanceView.also {view ->
      val rect = Rect()
      view.getDrawingRect(rect)
      val contentLayout = view.rootView.findViewById<ViewGroup>(android.R.id.content)!!
      contentLayout.offsetDescendantRectToMyCoords(view, rect)
      bounds.set(rect)
    }
    shape = RoundedShape(
      radius = 10f * context!!.resources.displayMetrics.density,
      padding = 8f * context!!.resources.displayMetrics.density
    )
    handResId = ContextCompat.getColor(context!!, R.color.future_outline_grey)
    dismissStrategy = ShowcaseTarget.DismissStrategy.Block
  }

  val showcaseController = ShowcaseController(target)
  lifecycleSubscriptions = showcaseController
  showcaseController.show(activity!!)

  val tooltip = CharacterSkinPopup(getString(R.string.tutorial_addtask_importance), cancelable = false)
  timerCoordinator = tooltip
  tooltip.show(activity!!, 0L, TaskDetailTutorialListener(this))
}
