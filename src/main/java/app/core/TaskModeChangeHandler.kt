/*
 * Reacts to a task-list mode change by updating the fragment's views. The search widgets show only
 * in Searching mode, and the adapter is told whether Selecting is on. In Selecting mode the edit
 * button slides below the screen while the edit layout slides up; any other mode moves the button
 * back and slides the layout out. As a (Mode) -> Unit it can be passed straight to a callback, and
 * because every view is fetched through requireView it must only run while the fragment has a
 * view.
 */
package app.core

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.task.DoneTaskListFragment
import com.fensalix.waterapp.feature.task.TaskListViewModel
import com.fensalix.waterapp.ui.TextImageView

/**
 * 任務列表的編輯模式改變
 * */
class TaskModeChangeHandler(val fragment: DoneTaskListFragment) : (TaskListViewModel.Mode) -> Unit {


    /**
     * Each call sets every piece of state from the mode alone, so calling it twice with the same
     * mode changes nothing visible except replaying the button animation.
     */
    override fun invoke(mode: TaskListViewModel.Mode) {
        // 搜尋標籤
        if (mode == TaskListViewModel.Mode.Searching) {
            (fragment.requireView().requireViewById<ImageButton>(R.id.searchIb)).visibility = View.GONE
            (fragment.requireView().requireViewById<LinearLayout>(R.id.searchLo)).visibility = View.VISIBLE
            (fragment.requireView().requireViewById<TextView>(R.id.searchCancelIb)).visibility = View.VISIBLE

        } else {
            (fragment.requireView().requireViewById<ImageButton>(R.id.searchIb)).visibility = View.VISIBLE
            (fragment.requireView().requireViewById<LinearLayout>(R.id.searchLo)).visibility = View.GONE
            (fragment.requireView().requireViewById<TextView>(R.id.searchCancelIb)).visibility = View.GONE
            // This runs for every mode other than Searching, including Selecting, not only when
            // search is cancelled.
            fragment.hideKeyboard(null)
        }

        // 將選取的編輯模式 update 給 recyclerView，讓 recyclerView 的資料可以被更新
        val selecting = mode == TaskListViewModel.Mode.Selecting
        // notifyDataSetChanged makes all rows bind again so they pick up the new flag.
        fragment.adapter.isSelecting = selecting
        fragment.adapter.notifyDataSetChanged()

        if (selecting) {
            // 按鈕移到畫面下方之外
            val context = fragment.requireContext()
            // 螢幕尺寸只取一次並快取
            if (ScreenUtils.screenSize == null) {
                // The size is read once and kept in ScreenUtils for later calls.
                val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                val size = Point()
                // The Point is cached before getSize fills it; this works because getSize writes
                // into that same object.
                ScreenUtils.screenSize = size
                display.getSize(size)
            }
            // screenSize was set just above if it had been null.
            val screenHeight = ScreenUtils.screenSize!!.y
            // The empty Rect becomes editTiv's top-left position in the coordinates of the
            // android.R.id.content view.
            val rect = Rect()
            (fragment.requireView().requireViewById<TextImageView>(R.id.editTiv)).rootView.requireViewById<ViewGroup>(android.R.id.content)
                .offsetDescendantRectToMyCoords((fragment.requireView().requireViewById<TextImageView>(R.id.editTiv)), rect)
            // Distance from the button's top to the screen height, plus 50 dp. For example, with a
            // height of 1920, rect.top 1600 and density 3, the result is 320 + 150 = 470 px,
            // putting the button's top 150 px below that height.
            val centerY = screenHeight.toFloat() - rect.top.toFloat() + context.resources.displayMetrics.density * 50f
            // 按鈕動畫
            (fragment.requireView().requireViewById<TextImageView>(R.id.editTiv)).animate()
                .translationY(centerY)
                .setDuration(500)
                .start()
            // edit layout的進場動畫
            val editLo = (fragment.requireView().requireViewById<ConstraintLayout>(R.id.editLo))
            // The check stops repeated Selecting events from replaying the entrance.
            if (editLo.visibility != View.VISIBLE) {
                editLo.visibility = View.VISIBLE

                // 進場：從下到上
                val anim = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f
                )
                // 500 ms matches the button's slide, so both move together.
                anim.duration = 500
                editLo.startAnimation(anim)
            }

        } else {
            // 按鈕原位
            (fragment.requireView().requireViewById<TextImageView>(R.id.editTiv)).animate()
                .translationY(0f)
                .setDuration(500)
                .start()
            // edit layout的離開動畫
            val editLo = (fragment.requireView().requireViewById<ConstraintLayout>(R.id.editLo))
            // The exit runs only when the layout is showing, the mirror of the entrance check.
            if (editLo.visibility == View.VISIBLE) {
                // 離場：從上到下
                val anim = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    1.0f
                )
                // The exit uses the same 500 ms as the button's return.
                anim.duration = 500
                editLo.startAnimation(anim)
                editLo.visibility = View.GONE
            }
        }

    }


}
