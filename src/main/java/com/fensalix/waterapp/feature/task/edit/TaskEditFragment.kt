/*
 * Hosts the create, edit and occurrence screens for a task as a single fragment, built on a
 * MotionLayout root whose states are switched by view model flows and by taps. The view model is
 * chosen from the navigation arguments. onViewCreated then binds its flows one way to the views
 * and sends each user edit back to it. stateStack records the overlay states the user opened, so
 * onBackPress and the cancel button can step back through them. The keyboard height moves a
 * guideline in every constraint set, and a hidden keyboard in edit state triggers a save.
 */
package com.fensalix.waterapp.feature.task.edit

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.ColorInt
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensalix.waterapp.analytics.task.TaskEditAnalyzer
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.feature.task.R
import com.fensalix.waterapp.feature.task.databinding.FragmentTaskEditBinding
import com.fensalix.waterapp.ui.TextImageView
import common.ActionPopup
import common.BaseViewModel
import common.ChecklistAdapter
import common.DatePickerViewModel
import common.EventObserver
import common.KeyboardHiddenEvent
import common.KeyboardShownEvent
import common.KeyboardState
import common.Settings
import common.SpacingItemDecoration
import common.TaskEditFragmentArgs
import common.TaskEditOverlay
import common.TaskEditViewModel
import common.getColorCompat
import common.hideKeyboard
import common.resolveThemeColor
import common.showCancelGreatTaskConfirmDialog
import common.showConfirmDialog
import common.showKeyboard
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class TaskEditFragment : BackAwareBaseFragment(false) {
    val analyzer: TaskEditAnalyzer by inject()

    val args: TaskEditFragmentArgs by lazy {
        TaskEditFragmentArgs.fromBundle(requireArguments())
    }

    /**
     * Created on first access with no locking, so it must be read from the main thread. The mode
     * is picked in order: new task, then occurrence, then edit or copy. A listId of 0 or less
     * becomes null, so Create(date, null) has no target list. An occurrence expects occurrenceTime
     * to be set, and the !! throws if it is not.
     */
    val viewModel: TaskEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val viewModel = getViewModel(
            owner = { ViewModelOwner.from(this) },
            clazz = TaskEditViewModel::class,
            parameters = {
                val mode = if (args.isNewTask) {
                    TaskEditViewModel.Mode.Create(args.date, args.listId.takeIf { it > 0L })
                } else if (args.isOccurrence) {
                    TaskEditViewModel.Mode.Occurrence(args.taskId, args.occurrenceTime!!)
                } else {
                    TaskEditViewModel.Mode.Edit(args.taskId, args.isCopy)
                }
                parametersOf(mode)
            }
        )
        // Registering lets the base fragment handle this view model alongside its other
        // BaseViewModel instances.
        if (viewModel is BaseViewModel) {
            registerViewModel(viewModel)
        }
        viewModel
    }

    // Shared with the parent fragment, which hosts the date picker
    val datePickerViewModel: DatePickerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireParentFragment throws if this fragment is not nested inside another fragment, so
        // the first access has that precondition.
        val viewModel = getViewModel(
            owner = { ViewModelOwner.from(requireParentFragment()) },
            clazz = DatePickerViewModel::class
        )
        if (viewModel is BaseViewModel) {
            registerViewModel(viewModel)
        }
        viewModel
    }

    var binding: FragmentTaskEditBinding by viewLifecycle()

    val settings: Settings by inject()

    /**
     * Each collector gets at most one value: whatever focusedChecklistItem holds when collection
     * starts. The flow then completes, and a null position sends nothing.
     */
    val focusFlow by lazy {
        channelFlow<FocusedChecklistItemPosition> {
            focusedChecklistItem?.let { send(it) }
        }
    }

    /**
     * Holds MotionLayout state ids the user opened, with the current overlay on top; popFocusState
     * reads and unwinds it.
     */
    val stateStack = Stack<Int>()

    var actionPopup: ActionPopup? = null

    data class FocusedChecklistItemPosition(val position: Int, val requestToShowKeyboard: Boolean)

    /**
     * Updated by the view model's focusEvent collector in onViewCreated.
     */
    var focusedChecklistItem: FocusedChecklistItemPosition? = null // default to non-existent and null

    /**
     * The guideline is set in every constraint set, not just the current one, so a later
     * transition keeps the keyboard offset. The height applies only while the current destination
     * matches the given id, and the guideline falls to 0 otherwise. requestLayout makes the
     * current layout pick up the changed sets.
     */
    override fun onKeyboardStateUpdate(state: KeyboardState) {
        with(binding) {
            for (id in root.constraintSetIds) {
                val layout = root.getConstraintSet(id).getConstraint(keyboardGuideline.id)?.layout
                if (layout != null) {
                    layout.guideBegin =
                        if (navController.currentDestination?.id == 2131297649) state.height else 0
                }
            }
            root.requestLayout()
            viewScope.launch(Dispatchers.Main) {
                when (state) {
                    is KeyboardState.Shown -> eventBus.post(KeyboardShownEvent(state.height))
                    KeyboardState.Hidden -> eventBus.post(KeyboardHiddenEvent)
                }
            }
            // In edit state, closing the keyboard counts as confirming, so it runs the same path
            // as the save button.
            if (viewModel.isEditState && state is KeyboardState.Hidden) {
                saveIb.performClick()
            }
            if (state is KeyboardState.Hidden) {
                root.clearFocus()
            }
        }
    }

    override fun onTopInsetChanged(top: Int) {
        binding.root.setPadding(0, top, 0, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTaskEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // Called inside with(binding), but the receiver changes nothing here because the super
            // call takes explicit arguments.
            super.onViewCreated(view, savedInstanceState)
            composeView.setContent { TaskEditOverlay(this@TaskEditFragment) }
            if (args.showBackground) {
                root.setBackgroundColor(getColorCompat(2131100363))
            }

            val motionLayout = binding.root
            // Only one of these two transitions is enabled for any mode: the first only when
            // creating, the second otherwise.
            motionLayout.getTransition(2131297731).isEnabled =
                viewModel.mode is TaskEditViewModel.Mode.Create
            motionLayout.getTransition(2131297727).isEnabled =
                viewModel.mode !is TaskEditViewModel.Mode.Create

            viewScope.launch {
                viewModel.closeEvent.collect { navigateBack(this@TaskEditFragment) }
            }
            viewScope.launch {
                viewModel.focusEvent.collect { focusedChecklistItem = it }
            }
            viewScope.launch {
                viewModel.motionState.collect { motionLayout.transitionToState(it) }
            }
            viewScope.launch {
                // setText fires doAfterTextChanged, which calls updateTitle and makes the flow
                // emit again. The equality check stops that echo and keeps the cursor from jumping
                // while the user types.
                viewModel.title.collect {
                    if (titleEdt.text.toString() != it) titleEdt.setText(it)
                }
            }
            viewScope.launch {
                viewModel.note.collect {
                    if (fullContentLo.noteEdt.text.toString() != it) fullContentLo.noteEdt.setText(it)
                }
            }

            val checklistAdapter = ChecklistAdapter { item -> viewModel.toggleChecklistItem(item) }
            fullContentLo.checklistRv.adapter = checklistAdapter
            fullContentLo.checklistRv.layoutManager = LinearLayoutManager(requireContext())
            fullContentLo.checklistRv.addItemDecoration(
                SpacingItemDecoration(requireContext().resources.getDimensionPixelSize(2131165272))
            )
            viewScope.launch {
                viewModel.checklistItems.collect { checklistAdapter.submitList(it) }
            }

            fullContentLo.addChecklistItemTiv.setOnClickListener { viewModel.addChecklistItem() }
            expandIb.setOnClickListener { root.transitionToEnd() }
            tagLo.root.setOnClickListener {
                stateStack.push(R.id.show_tags)
                root.transitionToState(R.id.show_tags)
            }

            // A null tag is dropped, so the chip keeps its previous text rather than being
            // cleared.
            viewModel.tag
                .filterNotNull()
                .onEach { tag -> tagLo.root.text = tag.name }
                .launchIn(viewScope)

            viewScope.launch {
                viewModel.dueDateText.collect {
                    miniDueDateTiv.text = it
                    fullContentLo.dueDateTiv.text = it
                }
            }

            completeTiv.setOnClickListener { viewModel.toggleCompleted() }
            priorityTiv.setOnClickListener { viewModel.togglePriority() }
            cancelTiv.setOnClickListener { popFocusState() }
            root.addTransitionListener(object : TransitionAdapter() {
                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    focusEditorForId(this@TaskEditFragment, currentId)
                }
            })
            saveIb.setOnClickListener { onSaveClick() }

            // Titles are capped at 250 characters, and the keyboard's send action saves, the same
            // as the save button.
            titleEdt.filters = arrayOf(InputFilter.LengthFilter(250))
            titleEdt.imeOptions = EditorInfo.IME_ACTION_SEND
            titleEdt.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onSaveClick()
                    true
                } else {
                    false
                }
            }
            titleEdt.doAfterTextChanged { viewModel.updateTitle(it.toString()) }

            viewScope.launch {
                viewModel.canSave.collect { saveIb.isEnabled = it }
            }

            // All seven schedule views, compact and expanded, open the same date picker.
            val scheduleViews = arrayOf(
                dueDateIb,
                miniDueDateTiv,
                miniReminderTiv,
                miniRepeatTiv,
                fullContentLo.dueDateTiv,
                fullContentLo.reminderTiv,
                fullContentLo.repeatTiv
            )
            for (scheduleView in scheduleViews) {
                scheduleView.setOnClickListener { viewModel.openDatePicker() }
            }

            viewScope.launch {
                viewModel.reminderText.collect {
                    miniReminderTiv.text = it
                    fullContentLo.reminderTiv.text = it
                }
            }

            fullContentLo.noteEdt.doAfterTextChanged { viewModel.updateNote(it.toString()) }
            fullContentLo.noteEdt.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    fullContentLo.contentSv.smoothScrollTo(0, fullContentLo.noteEdt.top)
                }
            }
            doneBtn.setOnClickListener { viewModel.completeOccurrence() }
            actionLo.root.setOnClickListener { viewModel.openTaskDetail() }

            // Visibility is written into every constraint set, so it holds through every
            // transition. Occurrences swap the save button for the done button and the action row.
            // Other modes only hide those two views and leave the save button's visibility as the
            // sets define it.
            for (id in root.constraintSetIds) {
                val constraintSet = root.getConstraintSet(id)
                if (viewModel.mode is TaskEditViewModel.Mode.Occurrence) {
                    constraintSet.setVisibility(saveIb.id, View.INVISIBLE)
                    constraintSet.setVisibility(doneBtn.id, View.VISIBLE)
                    constraintSet.setVisibility(actionLo.root.id, View.VISIBLE)
                } else {
                    constraintSet.setVisibility(doneBtn.id, View.INVISIBLE)
                    constraintSet.setVisibility(actionLo.root.id, View.INVISIBLE)
                }
            }

            viewModel.discardEvent.observe(viewLifecycleOwner, EventObserver { show ->
                if (show) confirmDiscardChanges()
            })

            viewScope.launch {
                // When the back stack returns to the given destination, the editor for the current
                // motion state is focused again. This waits until the fragment is resumed, so the
                // keyboard is not requested too early.
                navController.currentBackStackEntryFlow.collect { entry ->
                    if (entry.destination.id == 2131297649) {
                        lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                            focusEditorForId(this@TaskEditFragment, binding.root.currentState)
                        }
                    }
                }
            }

            viewScope.launch {
                // Date values that arrive before the task has loaded are dropped, so the picker
                // cannot overwrite a task that is not there yet.
                datePickerViewModel.dateValues.collect { dateValues ->
                    if (viewModel.isLoaded) {
                        viewModel.updateTask(viewModel.currentTask.withDateValues(dateValues))
                    }
                }
            }
        }
    }

    /**
     * While in edit state, back is swallowed and nothing changes; otherwise it unwinds one overlay
     * state.
     */
    override fun onBackPress() {
        when {
            viewModel.isEditState -> return
            else -> popFocusState()
        }
    }

    /**
     * A new_mode or linear_mode entry on top is never popped here; it only asks to discard
     * changes. Any other entry is popped. For example, a stack holding only show_tags logs the tag
     * event, pops, finds the stack empty and resets to init_state.
     */
    fun popFocusState() {
        if (stateStack.isEmpty()) return
        val state = stateStack.peek()
        if (state == R.id.new_mode || state == R.id.linear_mode) {
            confirmDiscardChanges()
        } else {
            when (state) {
                R.id.show_tags -> analyzer.logEvent("task_tag_color")
            }
            stateStack.pop()
            // Pop then peek, so the target is the entry that sat below the popped state; with
            // nothing below, the motion state is reset.
            if (stateStack.isEmpty()) {
                resetMotionState()
            } else {
                binding.root.transitionToState(stateStack.peek())
            }
        }
    }

    /**
     * The dialog appears only when the task has loaded, is not empty, and differs from the
     * original. In that case the reset waits for confirmation. Every other case, including a task
     * that has not loaded, resets at once. In edit state nothing happens.
     */
    fun confirmDiscardChanges() {
        if (viewModel.isEditState) return
        if (viewModel.isLoaded && !viewModel.currentTask.isEmpty()) {
            if (viewModel.isLoaded && viewModel.currentTask != viewModel.originalTask) {
                showConfirmDialog(
                    getString(2131886148),
                    getString(2131886426),
                    getString(2131886147),
                    onConfirm = { resetMotionState() }
                )
                return
            }
        }
        resetMotionState()
    }

    fun resetMotionState() {
        binding.root.transitionToState(R.id.init_state)
    }

    fun onSaveClick() {
        // save may suspend while it shows the confirm dialog passed to it. The screen closes only
        // when save returns true, so a declined or failed save stays put.
        viewScope.launch {
            if (viewModel.save(this@TaskEditFragment::showCancelGreatTaskConfirmDialog)) {
                navigateBack(this@TaskEditFragment)
            }
        }
    }

    companion object {
        /**
         * A checked view takes the theme's colorPrimaryVariant, or 0 if that attribute cannot be
         * resolved. An unchecked view takes a fixed resource colour. The same colour is applied to
         * both the text and the drawable.
         */
        fun applyTint(view: TextImageView, checked: Boolean) {
            @ColorInt
            val color = when (checked) {
                true -> resolveThemeColor(view.context, io.intercom.android.sdk.R.attr.colorPrimaryVariant, 0)
                false -> view.resources.getColor(2131100359, null)
            }
            view.setTextColor(color)
            view.setDrawableTint(color)
        }

        // Navigation
        fun navigateBack(fragment: TaskEditFragment) = with(fragment) {
            hideKeyboard()
            // popBackStack returns false when there is nothing left to pop, so the hosting
            // activity is finished instead.
            if (!navController.popBackStack()) {
                requireActivity().finish()
            }
        }

        /**
         * Only these four state ids change the keyboard; any other id leaves it as it is.
         * Occurrences never raise the keyboard on the title, because the title is not edited
         * there.
         */
        fun focusEditorForId(fragment: TaskEditFragment, id: Int) = with(fragment.binding) {
            when (id) {
                R.id.new_mode -> if (fragment.viewModel.mode !is TaskEditViewModel.Mode.Occurrence) {
                    titleEdt.showKeyboard()
                }
                R.id.show_tags -> addTagLo.nameEdt.showKeyboard()
                R.id.linear_mode, R.id.init_state -> fragment.hideKeyboard()
            }
        }
    }
}
