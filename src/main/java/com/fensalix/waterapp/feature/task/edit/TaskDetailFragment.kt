/*
 * Runs the task editor screen. It picks a TaskDetailViewModel mode from the fragment arguments,
 * binds the views to that model's LiveData, and hands clicks and text edits to handler objects
 * that receive either this fragment or the binding. Results from the date, tag and
 * location-reminder view models come back through observers into the task model. Back presses go
 * through confirmDiscardChanges, which asks only when the loaded task differs from its original.
 * Coroutine jobs are cancelled in onStop and onDestroyView, and onStop also clears the host's
 * openTaskEvents.
 */
package com.fensalix.waterapp.feature.task.edit

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensalix.waterapp.app.MainViewModel
import com.fensalix.waterapp.app.mvvm.BackAwareBaseFragment
import com.fensalix.waterapp.databinding.FragmentTaskBinding
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.feature.task.reminder.location.LocationReminderDialog
import com.fensalix.waterapp.feature.task.reminder.location.LocationReminderViewModel
import app.core.TagSelectionViewModel
import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel.Mode
import app.core.ChecklistAdapter
import app.core.ChecklistUpdateHandler
import app.core.TaskDateViewModel
import app.core.ClickMode
import app.core.CtaLog
import app.core.DateChangeHandler
import app.core.DeleteClickAction
import app.core.DescriptionTextWatcher
import app.core.DismissClickAction
import app.core.DoneClickAction
import app.core.DueDateClickHandler
import app.core.FragmentPlugin
import app.core.ImportanceChangeListener
import app.core.LocationReminderBinder
import app.core.NullSafeObserver
import app.core.OnboardingSceneManager
import app.core.ReminderEventObserver
import app.core.SetToTodayClickAction
import app.core.SubscriptionGroup
import app.core.TagClickHandler
import app.core.TagItemBinder
import app.core.TaskDetailObserver
import app.core.TaskDetailOnboarding
import app.core.TaskDetailToggleHandler
import app.core.TaskSaveClickHandler
import app.core.TextChangeHandler
import app.core.TimerCoordinator
import app.core.TitleTextWatcher
import app.core.ToastEventObserver
import app.core.TrackingClickListener
import app.core.TutorialShowcaseCoroutine
import app.core.UndoClickAction
import app.core.observeEvent
import app.core.navigateSafe
import app.core.setTopMargin
import app.core.showConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.HashSet

class TaskDetailFragment : BackAwareBaseFragment() {

  /**
   * Assigned in onCreateView and read in onViewCreated and in the keyboard job; the delegate is
   * tied to the ON_DESTROY event.
   */
  var viewBinding: FragmentTaskBinding by viewLifecycle(Lifecycle.Event.ON_DESTROY)

  /**
   * Shared at activity scope, so the openTaskEvents reset in onStop reaches the host screen.
   */
  val hostViewModel by sharedViewModel<MainViewModel>()
  /**
   * Fragment-scoped models for the date dialog, tag picker and location reminder dialog;
   * onViewCreated observes their results and copies them into viewModel.
   */
  val taskDateViewModel by viewModel<TaskDateViewModel>()
  val tagPickerViewModel by viewModel<TagSelectionViewModel>()
  val locationReminderViewModel by viewModel<LocationReminderViewModel>()

  // ViewModel
  val viewModel by viewModel<TaskDetailViewModel> {
    // Mode precedence is isOnBoarding, then isNew, then taskId. For example, isNew=true with
    // importance 3 gives NewTask(3), and isNew without an importance gives NewTask(1). Viewing a
    // task requires a taskId key; without it, require throws IllegalArgumentException.
    parametersOf(
      if (arguments!!.getBoolean("isOnBoarding", false)) {
        Mode.Onboarding
      } else if (arguments!!.getBoolean("isNew", false)) {
        Mode.NewTask(arguments!!.getInt("importance", 1))
      } else {
        require(arguments!!.containsKey("taskId"))
        Mode.ViewTask(
          arguments!!.getLong("taskId", -1L),
          arguments!!.getBoolean("isFromReminder", false),
        )
      },
    )
  }

  // Adapter
  val checklistAdapter by lazy {
    // Created on first access in onViewCreated, when the fragment has a context.
    ChecklistAdapter(context!!)
  }

  fun interface Callbacks {
    fun onDone()
  }

  /** The onboarding's save reports here: the detail closes as after a saved task. */
  val callbacks = Callbacks { navController.navigateUp() }

  /**
   * Stores the source screen in CtaLog.fromView and also logs it as from_view on an enter_cta
   * event, then navigates with a fixed action id through navigateSafe.
   */
  fun openCta(fromView: String) {
    val logger = analyticsTools
    CtaLog.fromView = fromView
    val bundle = Bundle()
    bundle.putString("from_view", fromView)
    logger.logEvent("enter_cta", bundle)
    navController.navigateSafe(ActionOnlyNavDirections(2131361907))
  }

  /**
   * Seeds the dialog's model from the task before showing it; the dialog's answer returns through
   * locationReminderValuesLiveData, which onViewCreated observes.
   */
  fun openLocationReminder() {
    val values = viewModel.editingTask.locationReminderValues
    // A task without a location reminder starts at arrive, the trigger the dialog shows first.
    locationReminderViewModel.locationReminderValues =
      if (values.state == ITask.LocationTriggerState.Disabled) values.copy(state = ITask.LocationTriggerState.OnEnter) else values
    // The state is read from the values after the adjustment above, so a disabled reminder opens
    // as OnEnter.
    locationReminderViewModel.locationTriggerState.value = locationReminderViewModel.locationReminderValues.state
    LocationReminderDialog().show(childFragmentManager, null)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    viewBinding = FragmentTaskBinding.inflate(inflater, container, false)
    return viewBinding.root
  }

  /**
   * Hides the keyboard before pausing so it does not stay over the next screen.
   */
  override fun onPause() {
    hideKeyboard()
    super.onPause()
  }

  /**
   * Navigates up only when there are no unsaved edits or the user confirms discarding them.
   */
  override fun onBackPressed() {
    confirmDiscardChanges { navController.navigateUp() }
  }

  /**
   * Lives on the fragment rather than the view, so the auto-focus below runs at most once per
   * fragment instance, even if the view is recreated.
   */
  var keyboardShown = false

  fun confirmDiscardChanges(onConfirm: () -> Unit) { // asks before discarding unsaved changes
    val model = viewModel
    // Before the task has loaded, nothing can have been edited, so onConfirm runs at once.
    val isEdited = if (!model.isTaskLoaded) {
      false
    } else {
      model.editingTask.isEdited(model.originalTask)
    }
    if (isEdited) {
      // onConfirm is passed only as onSecondaryClick, and the dialog body text is empty.
      showConfirmDialog(
        title = getString(com.fensalix.waterapp.R.string.alert_changes_unsaved_confirm_title),
        content = "",
        posBtnTxt = getString(com.fensalix.waterapp.R.string.alert_changes_unsaved_confirm_btn),
        neutralButtonText = getString(com.fensalix.waterapp.R.string.common_btn_cancel),
        onSecondaryClick = { onConfirm() },
      )
    } else {
      onConfirm()
    }
  }

  fun hideKeyboard() {
    val ctx = context!!
    // With no focused view the window token is null.
    val view = activity?.currentFocus
    val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(view?.windowToken, 0)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    val binding = viewBinding

    // Offset the title bar by the status bar height
    val ctx = context!!
    // Looks up the platform's status_bar_height dimension by name; when it is missing (id 0), the
    // margin falls back to 0.
    val resourceId = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusBarHeight = if (resourceId > 0) ctx.resources.getDimensionPixelSize(resourceId) else 0
    binding.titleLo.setTopMargin(statusBarHeight)

    binding.dismissIb.setOnClickListener(
      TrackingClickListener(ClickMode.Default, DismissClickAction(this)),
    )
    binding.saveTxt.setOnClickListener(
      TrackingClickListener(ClickMode.Save, TaskSaveClickHandler(this)),
    )

    // title
    binding.titleEdt.filters = arrayOf(InputFilter.LengthFilter(250))
    // With horizontal scrolling off and unlimited maxLines, the title wraps onto as many lines as
    // it needs, up to the 250-character filter above.
    binding.titleEdt.setHorizontallyScrolling(false)
    binding.titleEdt.maxLines = Int.MAX_VALUE
    // TextChangeHandler(1, ...) writes the title LiveData into the view, and TitleTextWatcher is
    // attached to the same field with this fragment.
    viewModel.title.observe(
      viewLifecycleOwner,
      NullSafeObserver(TextChangeHandler(1, binding)),
    )
    binding.titleEdt.addTextChangedListener(TitleTextWatcher(binding, this))

    binding.dueDateLo.setOnClickListener(
      DueDateClickHandler(this),
    )
    // Copies the task's current dates, if any, into the dialog's model before opening it; the
    // result arrives on dateValuesResultLiveData below.
    binding.dueDateTxt.setOnClickListener {
      viewModel.dateValuesLive.value?.let { taskDateViewModel.setDateValues(it) }
      navController.navigate(com.fensalix.waterapp.R.id.taskDateDialog)
    }

    // DateChangeHandler is wired twice: 0 for the dialog's one-shot result events and 1 for the
    // task's own dateValuesLive.
    taskDateViewModel.dateValuesResultLiveData.observeEvent(
      viewLifecycleOwner,
      DateChangeHandler(0, this),
    )
    viewModel.dateValuesLive.observe(
      viewLifecycleOwner,
      NullSafeObserver(DateChangeHandler(1, this)),
    )
    // Quick date
    binding.setToTodayTiv.setOnClickListener(
      TrackingClickListener(ClickMode.Default, SetToTodayClickAction(this)),
    )
    // Tag
    binding.tagTiv.setOnClickListener(TagClickHandler(this))
    // The model's tag is rendered by TagItemBinder; picker results arrive as events handled by
    // TaskDetailObserver.
    viewModel.tag.observe(viewLifecycleOwner, NullSafeObserver(TagItemBinder(binding)))
    tagPickerViewModel.tagResult.observeEvent(
      viewLifecycleOwner,
      TaskDetailObserver(this),
    )

    // Reminder
    viewModel.locationReminder.observe(
      viewLifecycleOwner,
      NullSafeObserver(LocationReminderBinder(binding)),
    )
    // Each value the location dialog publishes goes into the task through
    // updateLocationReminderValues.
    locationReminderViewModel.locationReminderValuesLiveData.observe(
      viewLifecycleOwner,
      NullSafeObserver<ITask.LocationReminderValues> { viewModel.updateLocationReminderValues(it) },
    )

    // Importance
    binding.importanceView.setOnChangeListenerForSingleChoice(
      ImportanceChangeListener(this),
    )
    // Keeps the importance selector in step with the model's level.
    viewModel.importance.observe(viewLifecycleOwner, NullSafeObserver<Int> { binding.importanceView.selectedLevel = it })

    viewModel.description.observe(
      viewLifecycleOwner,
      NullSafeObserver(TextChangeHandler(0, binding)),
    )
    binding.noteEdt.addTextChangedListener(DescriptionTextWatcher(binding, this))

    // Checklist
    binding.checklistRv.adapter = checklistAdapter
    // A vertical list that is not reversed.
    binding.checklistRv.layoutManager =
      LinearLayoutManager(
        context!!,
        LinearLayoutManager.VERTICAL,
        false,
      )
    viewModel.checklist.observe(viewLifecycleOwner, NullSafeObserver(ChecklistUpdateHandler(this)))

    // The edit row is hidden only for a new task; onboarding and viewed tasks show it.
    binding.editLo.visibility =
      if (viewModel.mode is Mode.NewTask) {
        View.GONE
      } else {
        View.VISIBLE
      }

    // TaskDetailToggleHandler is wired twice: 1 with the binding for taskState, and 0 with this
    // fragment for connectivity.
    viewModel.taskState.observe(viewLifecycleOwner, NullSafeObserver(TaskDetailToggleHandler(1, binding)))
    binding.doneTiv.setOnClickListener(TrackingClickListener(ClickMode.Default, DoneClickAction(this)))
    binding.undoTiv.setOnClickListener(TrackingClickListener(ClickMode.Default, UndoClickAction(this)))
    binding.editDeleteIb.setOnClickListener(TrackingClickListener(ClickMode.Default, DeleteClickAction(this)))

    viewModel.connectivityLive.observe(viewLifecycleOwner, NullSafeObserver(TaskDetailToggleHandler(0, this)))
    viewModel.toastEvent.observe(viewLifecycleOwner, NullSafeObserver(ToastEventObserver(this)))

    viewModel.reminderEvent.observe(
      viewLifecycleOwner,
      NullSafeObserver(ReminderEventObserver(this)),
    )

    // Onboarding registers a TaskDetailOnboarding actor and removes the create_task cue. Otherwise
    // the tutorial coroutine starts only if the coach mark has not been shown, and its job goes
    // into disposables so onStop can cancel it.
    if (viewModel.mode is Mode.Onboarding) {
      val sceneManager = OnboardingSceneManager.instance
      sceneManager.addActor(TaskDetailOnboarding(this, "TaskDetailFragment"))
      sceneManager.removeCue("create_task")
    } else if (!isCoachMarkShown) {
      disposables.add(
        GlobalScope.launch(Dispatchers.Main) { TutorialShowcaseCoroutine() },
      )
    }

    // Auto-focus applies only to a new, non-onboarding task after the coach mark has been shown,
    // and only if this fragment has not raised the keyboard yet.
    if (viewModel.mode is Mode.NewTask &&
      viewModel.mode !is Mode.Onboarding &&
      isCoachMarkShown &&
      !keyboardShown
    ) {
      // Waits 300 ms on the main thread, then focuses the title only if the fragment is still
      // visible. The job is kept so onDestroyView can cancel it.
      keyboardJob = GlobalScope.launch(Dispatchers.Main) {
        delay(300L)
        if (isVisible) {
          viewBinding.titleEdt.requestFocus()
        }
        // If the context is gone by now, the toggle is skipped but keyboardShown is still set.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        keyboardShown = true
      }
    }
  }

  /**
   * Read once when the fragment is constructed, so a later change to the preference is not seen by
   * this instance.
   */
  val isCoachMarkShown =
    preferenceManager.getBoolean("is_coach_mark_edit_task_shown", false)

  /**
   * Jobs that onStop cancels together.
   */
  val disposables = HashSet<Job>()

  val plugins = ArrayList<LifecycleObserver>()

  /**
   * Added to plugins as soon as it is created.
   */
  val fragmentPlugin = FragmentPlugin().also { plugins.add(it) }

  /**
   * Both are optional; onStop dismisses each one only if it is set.
   */
  var lifecycleSubscriptions: SubscriptionGroup? = null

  var timerCoordinator: TimerCoordinator? = null

  /**
   * Held apart from disposables; onDestroyView cancels and clears it.
   */
  private var keyboardJob: Job? = null

  override fun onDestroyView() {
    keyboardJob?.cancel()
    keyboardJob = null
    super.onDestroyView()
  }

  override fun onStop() {
    // Cancels the tutorial job and dismisses any subscriptions and timer when the screen leaves
    // the foreground.
    for (job in disposables) job.cancel()
    lifecycleSubscriptions?.dismiss()
    timerCoordinator?.dismiss()
    super.onStop()
    // Cleared after super.onStop, so the host's pending open-task value is reset each time this
    // screen stops.
    hostViewModel.openTaskEvents.setValue(null)
  }
}
