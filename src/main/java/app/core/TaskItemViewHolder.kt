/*
 * Binds one task row of a recycler list. The child views are looked up once at construction; each
 * bind call then styles the row by its done state, fills the title, memo, tag, date, reminder and
 * checkbox views, and decides whether to show a group header. That decision compares the task with
 * the previous row's task under the chosen grouping, and a null prevTask always yields a header.
 * Clicks, long clicks and checkbox changes go to a TaskActionListener with the adapter position
 * read when the event fires. Reminder time formatting depends on the injected AppSettings.
 */
package app.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.entity.Task
import app.core.AppSettings
import com.fensalix.waterapp.feature.task.TaskListViewModel

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.koin.core.inject
import org.koin.core.KoinComponent

/**
 * KoinComponent lets settings be resolved with by inject() without adding constructor parameters.
 */
class TaskItemViewHolder(private val context: Context, view: View) : RecyclerView.ViewHolder(view), KoinComponent {
    /**
     * Assigned exactly once in init, so every later bind reuses the same view references instead
     * of searching the hierarchy again.
     */
    private val binding: ItemTasklistBinding

    /**
     * Koin's inject() is lazy, so settings are resolved only when a reminder time is first
     * formatted.
     */
    private val settings: AppSettings by inject()

    /**
     * Due-date buckets used only when grouping unfinished tasks by date. Headers change when
     * buckets are unequal: the objects compare by identity and Future by month number, so tasks
     * due in different months get separate headers.
     */
    sealed class DueGroup {
        object Overdue : DueGroup()
        object Today : DueGroup()
        object ThisWeek : DueGroup()
        data class Future(val month: Int) : DueGroup()
        object NoDate : DueGroup()
    }

    /**
     * The cast requires the row's root view to be a LinearLayout; any other root throws
     * ClassCastException while the holder is being created.
     */
    init {
        binding = ItemTasklistBinding(
            view as LinearLayout,
            view.findViewById(R.id.contentLo)
                ?: missingView(R.id.contentLo),
            view.findViewById(R.id.dateTiv) ?: missingView(R.id.dateTiv),
            view.findViewById(R.id.groupTitleTiv) ?: missingView(R.id.groupTitleTiv),
            view.findViewById(R.id.memoDivider) ?: missingView(R.id.memoDivider),
            view.findViewById(R.id.memoLo) ?: missingView(R.id.memoLo),
            view.findViewById(R.id.memoTxt) ?: missingView(R.id.memoTxt),
            view.findViewById(R.id.remindTiv) ?: missingView(R.id.remindTiv),
            view.findViewById(R.id.selectCkbx) ?: missingView(R.id.selectCkbx),
            view.findViewById(R.id.tagTiv) ?: missingView(R.id.tagTiv),
            view.findViewById(R.id.titleTxt) ?: missingView(R.id.titleTxt)
        )
    }

    /**
     * Returning Nothing lets this sit to the right of ?: so each lookup stays non-null typed; the
     * exception message carries the resource entry name.
     */
    private fun missingView(id: Int): Nothing {
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Every branch sets or hides each view property it touches because recycled rows keep the
     * state of their previous task. The header shows unless prevTask falls in the same group, so
     * the caller must pass the task displayed directly above.
     */
    fun bind(
        task: Task,
        prevTask: Task?,
        groupBy: TaskListViewModel.GroupBy,
        selectMode: Boolean,
        isChecked: Boolean,
        listener: TaskActionListener
    ) {
        // A freshly loaded background drawable is chosen per done state on each bind.
        if (!task.isDone) {
            val dueDateColorIndicator =  context.getDrawable(R.drawable.shape_color_indicator_due_date)
            binding.contentLo.background = dueDateColorIndicator
        } else {
            val dueDateColorIndicator =  context.getDrawable(R.drawable.shape_color_indicator_done)
            binding.contentLo.background = dueDateColorIndicator
        }

        // Group header text color
        if (!task.isDone) {
            binding.groupTitleTiv.setTextColor(ContextCompat.getColor(context, R.color.colorUncompleteBlack))
        } else {
            binding.groupTitleTiv.setTextColor(ContextCompat.getColor(context, R.color.colorCompletedCardFont))
        }

        // Group header
        if (groupBy == TaskListViewModel.GroupBy.DATE) {
            // Unfinished tasks are grouped by due-date bucket, done tasks by completion day.
            if (!task.isDone) {
                val currentGroup: DueGroup = groupOf(task.dueAt?.toLocalDate())
                // Without a previous task this is false, so the first row always gets a header.
                // Example: previous due yesterday gives Overdue, current due today gives Today, so
                // the buckets differ and the today header appears.
                val isSameGroup: Boolean = prevTask?.let { currentGroup == groupOf(it.dueAt?.toLocalDate()) } ?: false
                if (!isSameGroup) {
                    // Clears any icon left on this recycled view by an importance-grouped bind,
                    // because date headers show text only.
                    binding.groupTitleTiv.setCompoundDrawables(null, null, null, null)
                    binding.groupTitleTiv.applyDrawableBounds()
                    // header text for the due-date group
                    val headerText = when (currentGroup) {
                        is DueGroup.Overdue -> context.getString(R.string.overdue)
                        is DueGroup.Today -> context.getString(R.string.today)
                        is DueGroup.ThisWeek -> context.getString(R.string.this_week)
                        is DueGroup.Future -> DateTimeFormat.forPattern("MMM").print(task.dueAt)
                        is DueGroup.NoDate -> context.getString(R.string.no_date)
                    }
                    binding.groupTitleTiv.text = headerText
                    binding.groupTitleTiv.visibility = View.VISIBLE
                } else {
                    binding.groupTitleTiv.visibility = View.GONE
                }
            } else {
                // Completion dates are compared at day precision; when both doneAt values are null
                // they count as the same group.
                val isSameGroup: Boolean = when {
                    prevTask == null -> false
                    else -> task.doneAt?.toLocalDate() == prevTask.doneAt?.toLocalDate()
                }
                if (!isSameGroup) {
                    binding.groupTitleTiv.setCompoundDrawables(null, null, null, null)
                    binding.groupTitleTiv.applyDrawableBounds()
                    // Comparing with == true sends a null doneAt to the formatted-date branch
                    // instead of the today label.
                    val headerText = if (task.doneAt?.toLocalDate()?.isEqual(LocalDate()) == true) {
                        context.getText(R.string.today)
                    } else {
                        DateTimeFormat.forPattern("yyyy/MM/dd").print(task.doneAt)
                    }
                    binding.groupTitleTiv.text = headerText
                    binding.groupTitleTiv.visibility = View.VISIBLE
                } else {
                    binding.groupTitleTiv.visibility = View.GONE
                }
            }
        } else if (groupBy == TaskListViewModel.GroupBy.TAG) {
            // Headers appear wherever tagId changes between neighbouring rows, so tasks with one
            // tag share a header only if they are adjacent.
            val currentGroup = task.tagId
            val isSameGroup: Boolean = when {
                prevTask == null -> false
                else -> currentGroup == prevTask.tagId
            }
            if (isSameGroup) {
                binding.groupTitleTiv.visibility = View.GONE
            } else {
                binding.groupTitleTiv.text = task.tag.name

                binding.groupTitleTiv.setCompoundDrawables(null, null, null, null)
                binding.groupTitleTiv.applyDrawableBounds()

                binding.groupTitleTiv.visibility = View.VISIBLE
            }
        } else if (groupBy == TaskListViewModel.GroupBy.IMPORTANCE) {
            // Importance headers carry no text, only an icon: black variants for unfinished tasks
            // and gray for done ones, picked by the values 1, 2 and 3.
            val currentGroup = task.importance
            val isSameGroup: Boolean = when {
                prevTask == null -> false
                else -> currentGroup == prevTask.importance
            }
            if (!isSameGroup) {
                // The text is emptied because a recycled view may still hold a date or tag header
                // string.
                binding.groupTitleTiv.text = ""
                if (!task.isDone) {
                    when (currentGroup) {
                        1 -> {
                            // setCompoundDrawables draws each drawable at its own bounds, which a
                            // freshly loaded drawable does not have set yet.
                            binding.groupTitleTiv.setCompoundDrawables(
                                context.getDrawable(R.drawable.ic_important_black0),
                                null,
                                null,
                                null
                            )
                            binding.groupTitleTiv.applyDrawableBounds()
                        }
                        2 -> {
                            binding.groupTitleTiv.setCompoundDrawables(
                                context.getDrawable(R.drawable.ic_not_important_black0),
                                null,
                                null,
                                null
                            )
                            binding.groupTitleTiv.applyDrawableBounds()
                        }
                        3 -> {
                            binding.groupTitleTiv.setCompoundDrawables(
                                context.getDrawable(R.drawable.ic_not_urgent_black0),
                                null,
                                null,
                                null
                            )
                            binding.groupTitleTiv.applyDrawableBounds()
                        }
                    }
                } else {
                    when (currentGroup) {
                        1 -> {
                            binding.groupTitleTiv.setCompoundDrawables(
                                context.getDrawable(R.drawable.ic_important_gray0),
                                null,
                                null,
                                null
                            )
                            binding.groupTitleTiv.applyDrawableBounds()
                        }
                        2 -> {
                            binding.groupTitleTiv.setCompoundDrawables(
                                context.getDrawable(R.drawable.ic_not_important_gray0),
                                null,
                                null,
                                null
                            )
                            binding.groupTitleTiv.applyDrawableBounds()
                        }
                        3 -> {
                            binding.groupTitleTiv.setCompoundDrawables(
                                context.getDrawable(R.drawable.ic_not_urgent_gray0),
                                null,
                                null,
                                null
                            )
                            binding.groupTitleTiv.applyDrawableBounds()
                        }
                    }
                }

                binding.groupTitleTiv.visibility = View.VISIBLE
            } else {
                binding.groupTitleTiv.visibility = View.GONE
            }
        }

        binding.titleTxt.text = task.title

        // has memo?
        if (!TextUtils.isEmpty(task.memo)) {
            binding.memoLo.visibility = View.VISIBLE
            binding.memoTxt.text = task.memo
        } else {
            binding.memoLo.visibility = View.GONE
        }

        // memo divider
        if (!task.isDone) {
            // The divider gets a different fixed color for unfinished and done tasks.
            binding.memoDivider.background = ColorDrawable(Color.parseColor("#0D000000"))
        } else {
            binding.memoDivider.background = ColorDrawable(Color.parseColor("#1A000000"))
        }

        // tag
        binding.tagTiv.setCompoundDrawables(task.tag.tagColor.toDrawable(context), null, null, null)
        // The tag icon is built from the tag's color, placed on the left with the tag name beside
        // it.
        binding.tagTiv.applyDrawableBounds()
        binding.tagTiv.text = task.tag.name

        // Unfinished tasks show their due date, which is hidden when none is set; done tasks
        // always show their completion date. Both use an abbreviated month followed by the day.
        if (!task.isDone) {
            // due date
            if (task.isDueDateSet) {
                val formatter = DateTimeFormat.forPattern("MMM dd")
                binding.dateTiv.text = formatter.print(task.dueAt)
                binding.dateTiv.visibility = View.VISIBLE
            } else {
                binding.dateTiv.visibility = View.GONE
            }
        } else {
            // done date
            val formatter = DateTimeFormat.forPattern("MMM dd")
            binding.dateTiv.text = formatter.print(task.doneAt)
            binding.dateTiv.visibility = View.VISIBLE
        }

        // reminder time
        if (!task.isDone && task.isRemindEnabled) {
            // Reminder time shows only for unfinished tasks with reminders enabled.
            binding.remindTiv.visibility = View.VISIBLE
            // set reminder time display format
            val time = task.dueAt?.toLocalTime()
                ?.let {
                // The setting picks a fixed 24-hour pattern; otherwise Joda's locale short time
                // style is used. A null dueAt leaves an empty string while the view stays visible.
                if (settings.use24HourFormat()) {
                    DateTimeFormat.forPattern("HH:mm").print(it)
                } else {
                    DateTimeFormat.shortTime().print(it)
                }
            } ?: ""

            binding.remindTiv.text = time
        } else {
            binding.remindTiv.visibility = View.GONE
        }

        // select
        if (selectMode) {
            // In select mode the checkbox icon follows the done state, while isChecked below
            // carries the selection.
            binding.selectCkbx.buttonDrawable = if (!task.isDone) {
                context.getDrawable(R.drawable.ic_checkbox_unchecked)
            } else {
                context.getDrawable(R.drawable.ic_checkbox_checked)
            }

            binding.selectCkbx.visibility = View.VISIBLE

            (itemView.layoutParams as RecyclerView.LayoutParams).rightMargin = 0
            itemView.requestLayout()
        } else {
            // Without the checkbox a 24dp right margin is applied, converted by screen density: at
            // density 2.0 that is 48 px. requestLayout makes the changed layout params take
            // effect.
            binding.selectCkbx.visibility = View.GONE

            (itemView.layoutParams as RecyclerView.LayoutParams).rightMargin = (24 * context.resources.displayMetrics.density).toInt()
            itemView.requestLayout()
        }

        // The old listener is detached first so that restoring isChecked on a recycled view does
        // not report a change for the task it showed before.
        binding.selectCkbx.setOnCheckedChangeListener(null)
        binding.selectCkbx.isChecked = isChecked
        binding.selectCkbx.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                // adapterPosition is read when the change happens, so it reflects moves made after
                // binding.
                listener.onItemChecked(adapterPosition, task)
            } else {
                listener.onItemUnchecked(adapterPosition, task)
            }
        }

        // click
        binding.contentLo.setOnClickListener {
            // In select mode a tap toggles the checkbox, which fires the checked-change listener
            // above and reaches onItemChecked or onItemUnchecked instead of onItemClick.
            if (selectMode) {
                binding.selectCkbx.isChecked = !binding.selectCkbx.isChecked
            } else {
                listener.onItemClick(adapterPosition, task)
            }
        }
        binding.contentLo.setOnLongClickListener {
            listener.onItemLongClick(adapterPosition, task)
            // Returning true consumes the long press so no click is delivered after it.
            true
        }
    }

    /**
     * Buckets are computed against the current day. Example: if today is the 10th, a date on the
     * 16th is before the 17th and falls in ThisWeek, while the 17th becomes Future with its month
     * number. ThisWeek therefore spans the six days after today.
     */
    private fun groupOf(d: LocalDate?): DueGroup {
        val today = LocalDate()
        return when {
            d == null -> DueGroup.NoDate
            d.isBefore(today)     -> DueGroup.Overdue
            d.isEqual(today)      -> DueGroup.Today
            d.isBefore(today.plusDays(7)) -> DueGroup.ThisWeek
            else -> DueGroup.Future(d.monthOfYear)
        }
    }

    /**
     * Each callback gets the adapter position read at event time together with the task captured
     * at bind time.
     */
    interface TaskActionListener {
        fun onItemClick(pos: Int, task: Task)
        fun onItemLongClick(pos: Int, task: Task)
        fun onItemChecked(pos: Int, task: Task)
        fun onItemUnchecked(pos: Int, task: Task)
    }
}
