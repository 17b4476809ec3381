/*
 * Reacts to a new task selection in the water ball game fragment. The first time the summed
 * importance exceeds 14, it shows a tutorial popup once and passes it the display size. Next, it
 * sends the previous selection to the game view model for removal and publishes the new list as
 * available tasks. If anything was removed, it runs a follow-up consumer after 500 ms on the main
 * thread.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainViewModel
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.feature.game.gdx.WaterBallGameFragment
import io.reactivex.Observable
import app.core.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.HashSet
import java.util.concurrent.TimeUnit

class TaskImportanceHandler(val fragment: WaterBallGameFragment) : Function1<List<Task>, Unit> {
    override fun invoke(selectedTasks: List<Task>) {
        with(fragment) {
            if (!coachMarkShown) {
                // Importances 5, 5 and 5 sum to 15 and trigger the popup, while 7 and 7 sum to 14
                // and do not.
                if (selectedTasks.sumBy { task -> task.importance.toInt() } > 14) {

                    // The flag is set before the popup is shown, so later calls skip this branch.
                    coachMarkShown = true

                    val context: Context = activity!!
                    // The display size is measured once and then kept.
                    if (DisplayUtils.displaySize == null) {
                        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        // The Point is cached before getSize fills it, so after this call the
                        // cached object already holds the measured size.
                        windowManager.defaultDisplay.getSize(Point().also { DisplayUtils.displaySize = it })
                    }
                    DisplayUtils.displaySize!!.let { displaySize ->
                        CharacterSkinPopup(
                                popupDescription = activity!!.getString(R.string.tutorial_bigger_world),
                                cancelable = false,
                                backgroundColor = activity!!.colorByAttrId(R.color.color_day_background)
                        ).show(host as Activity, 0L, TutorialPopupCallback(fragment, displaySize))
                    }
                }
            }
            val model: MainViewModel = viewModel
            // The selection is copied before clearing, so the removal command receives the old
            // tasks rather than an emptied set.
            val selectedTasksCopy = HashSet(model.selectedTasks1)
            model.selectedTasks1.clear()
            gameViewModel.removeSelectedTasksCommand.onNext(selectedTasksCopy)
            (gameViewModel.availableTasks as BehaviorSubject<List<Task>>).onNext(selectedTasks)
            // The delayed follow-up is skipped when nothing had been selected.
            if (!selectedTasksCopy.isEmpty()) {
                Observable.timer(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SelectedTasksDelayConsumer(this@TaskImportanceHandler))
            }
        }
    }
}
