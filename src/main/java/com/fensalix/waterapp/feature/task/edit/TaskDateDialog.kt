/*
 * Shows a three-page task date dialog: a calendar with due-date, reminder and repeat rows; a list
 * of repeat shortcuts; and a custom page with frequency and weekdays. Each control writes its
 * change to the shared TaskDateViewModel. The dialog then redraws only from that model's LiveData:
 * date values drive the delete buttons and reminder text, the repeating pattern drives both
 * adapters, the descriptions and the calendar highlight, and the page number picks the visible
 * layout. The two adapters keep their own selection state, and showRepeatingPattern overwrites it
 * from the pattern on every change. All wiring happens in onActivityCreated, after onCreateView
 * has set the binding.
 */
package com.fensalix.waterapp.feature.task.edit

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.fensalix.lib.stcalendar.StCalendarView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.mvvm.BaseDialog
import com.fensalix.waterapp.feature.game.GameFragment
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern.Shortcut
import common.DialogDateBinding
import common.HorizontalDecorator
import app.core.NullSafeObserver
import common.ItemDateRepeatBinding
import common.ItemDateRepeatDayBinding
import app.core.AppSettings
import common.SoundCheckedChangeListener
import common.SoundClickListener
import common.SoundPlayer
import app.core.TaskDateViewModel
import common.setOnSoundClickListener
import androidx.transition.AutoTransition
import app.core.RepeatingPatternClickHandler
import com.fensalix.waterapp.data.db.entity.ITask
import app.core.TimePickerDialog
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

/**
 * A dialog to show date setting options in task dialog
 */
class TaskDateDialog : BaseDialog(), StCalendarView.DateSelectionListener {
    private companion object

    var binding: DialogDateBinding by viewLifecycle(Lifecycle.Event.ON_DESTROY)

    // The view model is shared with the first child of the parent fragment, unless that is the game screen.
    val viewModel: TaskDateViewModel by lazy(TaskDateViewModelProvider(this, null, {
        // This runs only on the first access of viewModel. If there is no parent fragment, or the
        // parent has no child fragments, the owner falls back to the activity, the same as when
        // the first child is the game screen.
        parentFragment?.childFragmentManager?.fragments?.firstOrNull()?.takeIf { it !is GameFragment }
            ?: requireActivity()
    }, null))
    private var currentStep = 1
    /**
     * Both adapters are assigned in onActivityCreated after the pattern observer is registered.
     * This works because LiveData delivers to viewLifecycleOwner only once that lifecycle is
     * started, which is after onActivityCreated returns and so after showRepeatingPattern can read
     * these fields.
     */
    lateinit var weekDayAdapter: WeekDayAdapter
    lateinit var repeatTypeAdapter: RepeatTypeAdapter

    // region lifecycle methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it to the container, because the fragment
        // attaches the returned root itself. The binding is kept for the listeners and observers
        // set up in onActivityCreated.
        binding = DialogDateBinding.inflate(inflater, container, false)
        // Return the root view of the inflated binding.
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.run {
            // The calendar takes its week start and locale from the app settings, and the weekday
            // adapter also orders its rows from those settings.
            calendarView.setFirstDayOfWeek(getSettings().firstDayOfWeek)
            calendarView.setLocale(getSettings().language.locale)
            // Registering the dialog as a callback routes taps on calendar days to onDateSelected.
            calendarView.callbacks.add(this@TaskDateDialog)

            dueDateDeleteBtn.setOnClickListener {
                // Clearing the due date changes no views here; the dateValuesLiveData observer
                // hides the button afterwards.
                viewModel.clearDueDate()
            }
            reminderTiv.setOnClickListener {
                applyTransition()
                // The picker is preset to the due date's time of day, or gets null when there is
                // no due date. The picked time is passed to enableReminder.
                TimePickerDialog(requireContext(), viewModel.getDateValues().dueDateTime?.toLocalTime()) { time ->
                    viewModel.enableReminder(time)
                }.show()
            }
            reminderDeleteBtn.setOnClickListener {
                viewModel.clearReminder()
            }
            repeatTiv.setOnClickListener {
                // Pages change only through the view model; the dateVisibility observer then calls
                // showPage.
                viewModel.switchPage(2)
            }
            repeatDeleteBtn.setOnClickListener {
                viewModel.clearRepeatingPattern()
            }

            // region done button
            saveBtn.setOnClickListener(SoundClickListener(SoundPlayer.Confirm) {
                // Done only dismisses, because every control in this dialog has already handed its
                // change to the view model.
                dismiss()
            })
            // endregion

            viewModel.dateValuesLiveData.observe(viewLifecycleOwner, NullSafeObserver { values: ITask.DateValues ->
                dueDateDeleteBtn.visibility = if (values.dueDateTime != null) View.VISIBLE else View.GONE
                // While reminders are on, the reminder row shows the due date's own time in the
                // locale's short time format. The reminder therefore has no time separate from
                // dueDateTime.
                reminderDeleteBtn.visibility = if (values.isRemindEnabled) View.VISIBLE else View.GONE
                reminderTiv.text = if (values.isRemindEnabled) DateTimeFormat.shortTime().print(values.dueDateTime) else getString(R.string.taskedit_btn_reminder)
            })

            // Each new pattern redraws the first-page repeat row and both repeat pages together.
            viewModel.repeatingPatternLive.observe(viewLifecycleOwner, NullSafeObserver { repeatingPattern: TaskRepeatingPattern ->
                showRepeatingPattern(repeatingPattern)
            })

            viewModel.dateVisibility.observe(viewLifecycleOwner, NullSafeObserver { page: Int ->
                showPage(page)
            })

            // region repeat type selection
            repeatTypeLo.run {
                repeatTypeRv.layoutManager = LinearLayoutManager(requireContext())
                repeatTypeRv.addItemDecoration(HorizontalDecorator(requireContext(), 1, ContextCompat.getColor(requireContext(), R.color.lightBrownLine)))
                // Picking a shortcut only asks the view model for a new pattern. The adapter's
                // checkmark follows once the pattern comes back through showRepeatingPattern.
                repeatTypeRv.adapter = RepeatTypeAdapter { selectedType ->
                    viewModel.setRepeatShortcut(selectedType)
                }.apply {
                    repeatTypeAdapter = this
                }
                repeatTypeRv.adapter!!.notifyDataSetChanged()

                ignoreExpiredIb.setOnClickListener(SoundClickListener(SoundPlayer.Tap) {
                    // Tapping the row toggles the switch, so the row and the switch both reach
                    // setIgnoreExpired through the switch's listener.
                    binding.repeatTypeLo.ignoreExpiredSw.toggle()
                })
                ignoreExpiredSw.setOnCheckedChangeListener(SoundCheckedChangeListener(SoundPlayer.Tap) { _, isChecked ->
                    viewModel.setIgnoreExpired(isChecked)
                })
                backToFirstIb.setOnClickListener(SoundClickListener(SoundPlayer.Tap) {
                    viewModel.switchPage(1)
                })
                customBtnLo.setOnClickListener(SoundClickListener(SoundPlayer.Tap) {
                    viewModel.switchPage(3)
                })
            }
            // endregion

            // region weekly repeat
            customizedLo.run {
                dayRv.layoutManager = LinearLayoutManager(requireContext())
                dayRv.addItemDecoration(HorizontalDecorator(requireContext(), 1, ContextCompat.getColor(requireContext(), R.color.lightBrownLine)))
                // The adapter hands out a copy of its selected days on every toggle.
                dayRv.adapter = WeekDayAdapter(getSettings()) { selectedDays ->
                    viewModel.setRepeatDays(selectedDays)
                }.apply {
                    weekDayAdapter = this
                }
                dayRv.adapter!!.notifyDataSetChanged()

                frequencyTitleTxt.setOnClickListener(SoundClickListener(SoundPlayer.Tap, RepeatingPatternClickHandler(this@TaskDateDialog)))
                backToRepeatTypeIb.setOnClickListener(SoundClickListener(SoundPlayer.Tap) {
                    viewModel.switchPage(2)
                })
            }
            // endregion
        }
    }
    // endregion

    private fun showRepeatingPattern(repeatingPattern: TaskRepeatingPattern) {
        // The due date is re-read on every pattern change because shortcut matching, both
        // descriptions and the calendar highlight depend on it.
        with(binding) {
            val dueDateTime = viewModel.getDateValues().dueDateTime
            if (repeatingPattern.isEnabled) {
                repeatDeleteBtn.visibility = View.VISIBLE
                repeatTiv.setCompoundDrawables(ContextCompat.getDrawable(requireContext(), R.drawable.ic_repeat_on), null, null, null)
                repeatTiv.applyDrawableBounds()
                repeatTiv.setTextColor(ContextCompat.getColor(requireContext(), R.color.darkBrownText))
            } else {
                repeatDeleteBtn.visibility = View.GONE
                repeatTiv.setCompoundDrawables(ContextCompat.getDrawable(requireContext(), R.drawable.ic_repeat_off), null, null, null)
                repeatTiv.applyDrawableBounds()
                repeatTiv.setTextColor(ContextCompat.getColor(requireContext(), R.color.disableCoffeeText))
            }

            // Custom is not among the adapter's five shortcuts, so when the pattern matches no
            // shortcut no row is checked. In that case only the custom entry's color and the
            // description show the choice.
            val shortcut = repeatingPattern.shortcutFor(dueDateTime?.toLocalDate())
            repeatTypeAdapter.selectedRepeatType = shortcut
            repeatTypeAdapter.notifyDataSetChanged()

            val customColor = if (shortcut == Shortcut.Custom) {
                ContextCompat.getColor(requireContext(), R.color.darkBrownText)
            } else {
                ContextCompat.getColor(requireContext(), R.color.disableCoffeeText)
            }
            repeatTypeLo.customBtnTxt.setTextColor(customColor)
            repeatTypeLo.customMoreIv.colorFilter = PorterDuffColorFilter(customColor, PorterDuff.Mode.SRC_IN)

            // Days are copied into the adapter only when the pattern has some. With null or empty
            // days the adapter keeps its previous selection, which starts as today's weekday.
            val days = repeatingPattern.selectedWeekDays ?: emptySet()
            if (days.isNotEmpty()) {
                weekDayAdapter.selectedDays.clear()
                weekDayAdapter.selectedDays.addAll(days)
            }
            weekDayAdapter.notifyDataSetChanged()

            customizedLo.frequencyTxt.text = if (repeatingPattern.isEnabled) {
                // The unit is chosen by the type's position in its enum: ordinals 1, 2 and 3 give
                // day, week and month, and any other ordinal leaves the unit blank. Example: with
                // period 2 and ordinal 2, the text is the repeat-every string, a space, 2, a
                // space, then the week unit.
                val unit = when (repeatingPattern.type.ordinal) {
                    1 -> getString(R.string.common_unit_day)
                    2 -> getString(R.string.common_unit_week)
                    3 -> getString(R.string.common_unit_month)
                    else -> ""
                }
                getString(R.string.taskedit_repeat_every) + " " + repeatingPattern.period + " " + unit
            } else {
                ""
            }

            // The weekday list and its two dividers are shown only for weekly patterns.
            val isWeekly = repeatingPattern.type == TaskRepeatingPattern.Type.Week
            customizedLo.divider2.root.visibility = if (isWeekly) View.VISIBLE else View.GONE
            customizedLo.divider3.root.visibility = if (isWeekly) View.VISIBLE else View.GONE
            customizedLo.dayRv.visibility = if (isWeekly) View.VISIBLE else View.GONE

            repeatTiv.text = if (repeatingPattern.isEnabled) {
                repeatingPattern.getDescription(requireContext(), dueDateTime)
            } else {
                getString(R.string.taskedit_btn_repeat)
            }
            // The description is computed even for a disabled pattern, because the two page
            // descriptions show it whatever the enabled state.
            val description = repeatingPattern.getDescription(requireContext(), dueDateTime)
            repeatTypeLo.repeatDescriptionTxt.text = description
            customizedLo.customDescriptionTxt.text = description
            repeatTypeLo.repeatDescriptionTxt.visibility = if (shortcut == Shortcut.Custom) View.VISIBLE else View.GONE

            // A new styler is installed on each pattern change and captures this call's due date.
            // The highlighted day is therefore the due date as it stood when the pattern was last
            // shown.
            val selectedDrawable = requireContext().getDrawable(R.drawable.bg_calendar_selected)
            calendarView.setDateStyler(object : StCalendarView.DateStyler(calendarView) {
                override fun styleDate(dayView: TextView, date: LocalDate, today: LocalDate, inMonth: Boolean) {
                    // The default styling runs first, so the selected background replaces whatever
                    // background the default set.
                    super.styleDate(dayView, date, today, inMonth)
                    if (date == dueDateTime?.toLocalDate()) {
                        dayView.background = selectedDrawable
                    }
                }
            })
        }
    }

    // Shows one of the three pages: 1 = first page, 2 = repeat types, 3 = customized repeat.
    private fun showPage(page: Int) = binding.run {
        // firstLo is hidden with INVISIBLE rather than GONE, so it keeps its space in the layout
        // while another page shows. A page number other than 1 to 3 leaves every page hidden.
        firstLo.visibility = View.INVISIBLE
        repeatTypeLo.root.visibility = View.GONE
        customizedLo.root.visibility = View.GONE
        when (page) {
            1 -> {
                firstLo.visibility = View.VISIBLE
                // Only the first page can be dismissed by back or an outside tap. The repeat pages
                // are left through their own back buttons.
                dialog?.setCancelable(true)
            }
            2 -> {
                repeatTypeLo.root.visibility = View.VISIBLE
                dialog?.setCancelable(false)
            }
            3 -> {
                customizedLo.root.visibility = View.VISIBLE
                dialog?.setCancelable(false)
            }
            else -> Unit
        }
    }

    // region adapters
    class WeekDayAdapter(private val settings: AppSettings, private val onDaysChanged: (Set<Int>) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        init {
            // Ids are the row positions, which is stable because the list always has seven fixed
            // rows.
            setHasStableIds(true)
        }

        /**
         * Days are Joda dayOfWeek numbers from 1 to 7. The set starts with today's weekday so that
         * a new weekly selection is never empty.
         */
        val selectedDays = HashSet<Int>().apply {
            add(DateTime().dayOfWeek)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return WeekDayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_date_repeat_day, parent, false))
        }

        override fun getItemCount() = 7
        override fun getItemId(position: Int) = position.toLong()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as WeekDayViewHolder).run {
                // Row 0 is the settings' first day of the week, and later rows wrap around to 1.
                // Example: with firstDayOfWeek 7, rows 0, 1 and 6 give 7, 1 and 6.
                val shortCode = ((settings.firstDayOfWeek + position - 1) % 7) + 1
                val isSelected = selectedDays.contains(shortCode)
                val locale = settings.language.locale
                // The label is the short weekday name in the app locale, printed from the current
                // date moved to that weekday.
                label.text = DateTimeFormat.forPattern("EEE").withLocale(locale).print(DateTime().withDayOfWeek(shortCode))
                if (isSelected) {
                    label.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.darkBrownText))
                    checkIcon.visibility = ImageView.VISIBLE
                } else {
                    label.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.disableCoffeeText))
                    checkIcon.visibility = ImageView.GONE
                }
            }
            // A tap toggles the row's day but refuses to remove the last one, so at least one day
            // always stays selected. The view model gets a copy, so later toggles cannot change
            // the set it already holds.
            holder.itemView.setOnSoundClickListener(SoundPlayer.Tap) {
                if (selectedDays.contains((settings.firstDayOfWeek + position - 1) % 7 + 1)) {
                    if (selectedDays.size > 1)
                        selectedDays.remove((settings.firstDayOfWeek + position - 1) % 7 + 1)
                } else {
                    selectedDays.add((settings.firstDayOfWeek + position - 1) % 7 + 1)
                }
                onDaysChanged(HashSet(selectedDays))
                notifyDataSetChanged()
            }
        }

        class WeekDayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val binding = ItemDateRepeatDayBinding.bind(view)
            val label: TextView = binding.dayTxt
            val checkIcon: ImageView = binding.checkIv
        }
    }

    class RepeatTypeAdapter(private val onSelected: (Shortcut) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The list order is the row order. Custom is reached through the separate custom entry,
         * not through a row.
         */
        val shortcuts = listOf(
            Shortcut.NoRepeat,
            Shortcut.Everyday,
            Shortcut.EveryWorkDay,
            Shortcut.EveryWeek,
            Shortcut.EveryMonth
        )

        init {
            setHasStableIds(true)
        }

        /**
         * This is set by showRepeatingPattern, not by taps.
         */
        var selectedRepeatType: Shortcut = Shortcut.NoRepeat

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val viewHolder = RepeatTypeViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_date_repeat, parent, false))
            return viewHolder
        }

        override fun getItemCount() = shortcuts.size
        override fun getItemId(position: Int) = position.toLong()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as RepeatTypeViewHolder).apply {
                label.text = itemView.context.getString(when (shortcuts[position]) {
                    Shortcut.NoRepeat -> R.string.dont_repeat
                    Shortcut.Everyday -> R.string.repeat_everyday
                    Shortcut.EveryWorkDay -> R.string.repeat_every_work_day
                    Shortcut.EveryWeek -> R.string.repeat_every_week
                    Shortcut.EveryMonth -> R.string.repeat_every_month
                    Shortcut.Custom -> R.string.taskedit_repeat_custom
                })
                if (selectedRepeatType == shortcuts[position]) {
                    label.setTextColor(ContextCompat.getColor(itemView.context, R.color.darkBrownText))
                    checkIcon.visibility = ImageView.VISIBLE
                } else {
                    label.setTextColor(ContextCompat.getColor(itemView.context, R.color.disableCoffeeText))
                    checkIcon.visibility = ImageView.GONE
                }
            }
            // The position is read at click time through adapterPosition. The redraw here still
            // uses the old selectedRepeatType until the view model's new pattern updates it.
            holder.itemView.setOnSoundClickListener(SoundPlayer.Tap) {
                onSelected(shortcuts[holder.adapterPosition])
                notifyDataSetChanged()
            }
        }

        class RepeatTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val binding = ItemDateRepeatBinding.bind(view)
            val label: TextView = binding.repeatTypeTxt
            val checkIcon: ImageView = binding.checkIv
        }
    }
    // endregion

    fun applyTransition() {
        // The transition lasts 300 ms with ease-in-out timing and does not animate the due-date
        // delete button. beginDelayedTransition animates the layout changes made under the root
        // before the next frame.
        val transition = AutoTransition().apply {
            setInterpolator(AccelerateDecelerateInterpolator())
            setDuration(300)
            excludeTarget(binding.dueDateDeleteBtn, true)
        }
        TransitionManager.beginDelayedTransition(binding.root as ViewGroup, transition)
    }

    override fun onDateSelected(start: LocalDate, end: LocalDate?) {
        // The time of day is kept, or midnight is used when there is no due date yet. Example: a
        // due date at 14:30, then a tap on another day, gives that day at 14:30. The end of a
        // range is ignored. The due date is set on the object getDateValues returns, not through a
        // view-model setter.
        viewModel.getDateValues().dueDateTime = start.toDateTime(viewModel.getDateValues().dueDateTime?.toLocalTime() ?: LocalTime.MIDNIGHT)
        viewModel.updateChangeState()
        SoundPlayer.play(SoundPlayer.Tap)
    }
}
