/*
 * Hosts a libGDX game screen inside an Android fragment and links it to the activity-shared
 * MainViewModel. LiveData from MainViewModel is observed and pushed into GameViewModel's subjects,
 * and the SceneEvents.EventListener overrides turn scene events into task edits, selection
 * changes, completions and dialogs. onCreateView builds the WaterBallScreen and the snowfall
 * overlay. setupObservers then wires the data streams, runs pendingActions and hides the progress
 * bar. loadData runs a repeated draw as an Rx chain, offline against the local database when no
 * session is logged in and online through the API otherwise, and hands the drawn items to the
 * Host.
 */
package com.fensalix.waterapp.feature.game.gdx

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.jetradarmobile.snowfall.SnowfallView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainViewModel
import app.core.PreferenceManager
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.feature.collectable.CollectableManager
import com.fensalix.waterapp.feature.payment.ThemeCtaDialog
import com.fensalix.waterapp.feature.task.TaskListViewModel
import com.fensalix.waterapp.ui.LoadingDialogFragment
import com.fensalix.waterapp.ui.dialog.NetworkIssueDialog
import app.core.AppSettings
import app.core.CountOwnedCollectables
import app.core.FetchCollectables
import app.core.FinishOfflineDraw
import app.core.FinishOnlineDraw
import app.core.SessionManager
import app.core.Item
import app.core.ListConsumer
import app.core.OfflineDrawStopCondition
import app.core.OnlineDrawStopCondition
import app.core.PickOfflineCollectable
import app.core.PickOnlineCollectable
import app.core.SaveOfflineCollectable
import app.core.SaveOnlineCollectable
import app.core.SceneEvents
import app.core.TaskListErrorConsumer
import app.core.OnboardingSceneManager
import app.core.GameViewModel
import app.core.WaterBallScreen
import app.core.observeIgnoreNull
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WaterBallGameFragment :
    AndroidFragmentApplication(),
    SceneEvents.EventListener {
  private val preferenceManager: PreferenceManager by inject()
  private val settings: AppSettings by inject()
  val viewModel: MainViewModel by sharedViewModel()
  /**
   * Scoped to this fragment and built with the fragment as a Koin parameter, unlike viewModel
   * above, which is shared with the activity.
   */
  val gameViewModel: GameViewModel by viewModel { parametersOf(this) }
  private val loadingDialogFragment: LoadingDialogFragment by lazy { LoadingDialogFragment() }
  private val noNetworkDialog by lazy { NetworkIssueDialog() }
  /**
   * Holds only this fragment's own view subscriptions; it is cleared in onDestroyView, while draw
   * subscriptions go elsewhere.
   */
  private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

  private lateinit var rootView: ViewGroup
  /**
   * Set only when the attaching context implements Host, yet loadData calls it unconditionally, so
   * the activity must implement Host before any draw runs.
   */
  lateinit var host: Host
  var gameView: WaterBallScreen? = null
  /**
   * Loaded from preferences in onCreateView with a default of false when the key is absent.
   */
  var coachMarkShown: Boolean = false
  /**
   * Invoked once in setupObservers; its return value is discarded and the field is not reset
   * afterwards.
   */
  var pendingActions: (() -> Any?)? = null

  interface Host {

    fun onTasksReady(
        tasks: Array<Item>
    )
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is Host) {
      host = context
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    viewModel.presentationStateData
        .observeIgnoreNull(this) {
          // Maps the presentation state by ordinal: 0 activates the scene, 1 deactivates it, and
          // any other ordinal emits nothing.
          when (it.ordinal) {
            0 -> gameViewModel.events.onNext(SceneEvents.Event.Active(true))
            1 -> gameViewModel.events.onNext(SceneEvents.Event.Active(false))
          }
        }
    viewModel.mode
        .observeIgnoreNull(this) { mode ->
          if (mode == TaskListViewModel.Mode.Selecting) {
            // While selecting, game taps toggle the selection instead.
            gameViewModel.selectionMode.onNext(true)
          } else {
            gameViewModel.selectionMode.onNext(false)
          }
        }
    // Copies the selection into a new list before emitting, so the game side never holds the
    // LiveData's own collection.
    viewModel.selectedTasksLive
        .observeIgnoreNull(this) { gameViewModel.selectedTasks.onNext(it.toList()) }
    viewModel.noConnectionLive
        .observeIgnoreNull(this) { showIssue ->
          if (showIssue) {
            // Shown each time true arrives; a later false does not dismiss it.
            noNetworkDialog.show(fragmentManager!!, null)
          }
        }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // Read before the view is built, so the value is ready before the game screen is created.
    coachMarkShown = preferenceManager.getBoolean("is_coach_mark_world_extended_shown", false)
    rootView =
        inflater.inflate(R.layout.fragment_water_ball_game, container, false) as ViewGroup

    // Needs an attached context; initializeForView below wraps the libGDX screen in an Android
    // view placed in the gameLo container.
    gameView = WaterBallScreen(context!!, gameViewModel)
    rootView.findViewById<FrameLayout>(R.id.gameLo)!!
        .addView(initializeForView(gameView!!))

    compositeDisposable +=
        settings
            .holidayDecorationSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                  // Each emission re-reads the setting rather than using the emitted value, so the
                  // subject serves only as a change signal.
                  val snowing = settings.isXmasDecorationEnabled()
                  rootView.findViewById<SnowfallView>(R.id.snowFallView)!!
                      .visibility = if (snowing) View.VISIBLE else View.GONE
                  // Re-emits the current overlay value so subscribers redraw after the decoration
                  // change; when no value is set, nothing is emitted.
                  gameViewModel.externalOverlayEnabled.value?.let(
                      gameViewModel.externalOverlayEnabled::onNext
                  )
                },
                ErrorLogger
            )

    return rootView
  }

  override fun setupObservers() {
    viewModel.countEventsData
        .observeIgnoreNull(this) { gameViewModel.progressSubject.onNext(it) }
    viewModel.promptEventsData
        .observeIgnoreNull(this) { gameViewModel.skinSubject.onNext(it) }
    viewModel.allUnlocked
        .observeIgnoreNull(this) { gameViewModel.flagSubject.onNext(it) }
    viewModel.filteredTasksData
        .observeIgnoreNull(this) { gameViewModel.tasksSubject.onNext(it) }

    // The pending actions run only after all observers are wired, and the progress bar is hidden
    // last.
    pendingActions?.invoke()

    // Hiding the bar last keeps it visible while the observers above deliver their first values.
    val progressBar = rootView.findViewById<ProgressBar>(R.id.progressBar)!!
    progressBar.visibility = View.GONE
  }

  override fun loadGame() {
    // The onboarding, or failed connectivity, means no Start event.
    if (OnboardingSceneManager.started) {
      return
    }
    // A false result ends loadGame without a Start event.
    if (!viewModel.checkConnectivity(true)) {
      return
    }
    gameViewModel.events.onNext(SceneEvents.Event.Start)
  }

  override fun loadData() {
    if (OnboardingSceneManager.started) {
      // The onboarding's chest skips drawing: the host gets an empty array (the chest shows sample
      // rewards) and the game leaves the full_chest scene.
      host.onTasksReady(emptyArray())
      gameViewModel.stageBinding?.sceneListener?.leaveScene("full_chest")
    } else {
      // Shown before either branch; only the callback methods below dismiss it.
      loadingDialogFragment.show(fragmentManager!!, null)
      val callback =
          object : MainViewModel.TaskListCallback {
            // Success path: the drawn items go to the Host as an array and the scene is reset.
            override fun onTasksChanged(tasks: List<Item>) {
              loadingDialogFragment.dismissIfShown()
              host.onTasksReady(tasks.toTypedArray())
              gameViewModel.events.onNext(SceneEvents.Event.Reset)
            }

            // Failure path: the scene is reset and a toast shows availableTaskCount through the
            // error_422_unknown_problem string.
            override fun onCountChanged(availableTaskCount: Int) {
              loadingDialogFragment.dismissIfShown()
              gameViewModel.events.onNext(SceneEvents.Event.Reset)
              Toast.makeText(
                  context!!,
                  context!!.getString(R.string.error_422_unknown_problem, availableTaskCount),
                  Toast.LENGTH_SHORT
              ).show()
            }
          }
      // Draw subscriptions live in the view model's disposable, so onDestroyView here does not
      // cancel a draw in progress.
      val disposables = viewModel.compositeDisposable
      val arguments = viewModel.arguments
      if (!SessionManager.isLoggedIn()) {
        val appContext = arguments.context
        val database = arguments.database
        val gamePropertyManager = arguments.gamePropertyManager
        // IntRef gives every pipeline stage one shared mutable counter, so changes made by one
        // stage are seen by the others and by the stop condition.
        val waterAmount = Ref.IntRef()
        // A missing water value counts as 0. For example, 14 water is rejected with "Not enough
        // water (14/15)", while 15 proceeds to the draw.
        waterAmount.element = gamePropertyManager.waterAmountSubject.value ?: 0
        // Needs at least 15 water, so 14 is passed to the error consumer here, after the loading
        // dialog is shown and before any draw starts.
        if (waterAmount.element < 15) {
          // Uses the same 0 tag as the offline subscription's error consumer, so this early
          // failure is reported like a failed offline draw.
          TaskListErrorConsumer(0, callback).accept(CollectableManager.NotEnoughWaterException(
              "Not enough water (${waterAmount.element}/15)"
          ))
          return
        }
        val drawnCount = Ref.IntRef()
        drawnCount.element = 0
        // Draws repeatedly until the stop condition holds, then collects all drawn items
        val draw =
            Singles.zip(database.characterSkinDao().getAllCharacterSkins(), database.collectableDao().getAll())
                .flatMap(CountOwnedCollectables(drawnCount))
                .flatMap(PickOfflineCollectable(waterAmount, database))
                .flatMap(SaveOfflineCollectable(database, appContext, gamePropertyManager))
                .repeatUntil(OfflineDrawStopCondition(drawnCount, waterAmount))
                .toList()
                .flatMap(FinishOfflineDraw(gamePropertyManager, appContext, waterAmount))
        // Work runs on the io scheduler, and the callback is delivered on the main thread because
        // it touches the dialog, the Host and toasts.
        disposables.add(
            draw.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListConsumer<List<Item>>(0, callback), TaskListErrorConsumer(0, callback))
        )
      } else {
        val appContext = arguments.context
        val api = arguments.retrofitClient.api
        val database = arguments.database
        val gamePropertyManager = arguments.gamePropertyManager
        val waterAmount = Ref.IntRef()
        // Starts at 0 here; unlike the offline branch, no minimum is checked before drawing.
        waterAmount.element = 0
        // Waits for data and resource sync to settle before drawing
        val syncFirst = CollectableManager.INSTANCE.waitForSync(appContext)
        // Same repeat-and-collect shape as the offline draw, but each round first waits for sync
        // and fetches collectables from the API.
        val draw =
            syncFirst
                .flatMap(FetchCollectables(api))
                .flatMap(PickOnlineCollectable(waterAmount, appContext, database, api))
                .flatMap(SaveOnlineCollectable(database, appContext, api, gamePropertyManager))
                .repeatUntil(OnlineDrawStopCondition(waterAmount))
                .toList()
                .flatMap(FinishOnlineDraw(gamePropertyManager, appContext, waterAmount))
        disposables.add(
            draw.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListConsumer<List<Item>>(1, callback), TaskListErrorConsumer(1, callback))
        )
      }
    }
  }

  override fun editTask(
      task: Task
  ) {
    // Setting LiveData's value directly requires the main thread.
    viewModel.openTaskEvents.value = task
  }

  override fun onTaskCheckedChanged(
      task: Task,
      isChecked: Boolean
  ) {
    if (isChecked) {
      viewModel.addSelectedTask(
          task
      )
    } else {
      viewModel.removeSelectedTask(
          task
      )
    }
  }

  override fun checkTaskLimit() {
    val tasks = viewModel.filteredTasksData.value
    // A null task list counts as 0. With 42 tasks, the toast reports 42 - 30 = 12 tasks beyond the
    // limit.
    if ((tasks?.size ?: 0) > 30) {
      Toast.makeText(
              context!!,
              context!!.getString(
                  R.string.toast_waterball_view_limitation, tasks!!.size - 30
              ), Toast.LENGTH_SHORT
          )
          .show()
    }
  }

  override fun showThemeCta() {
    ThemeCtaDialog().show(fragmentManager!!, null)
  }

  override fun completeTask(
      task: Task
  ) {
    // Wraps the single task in a list for the batch API and passes null as the second argument.
    viewModel.completeTasks(listOf(
        task
    ), null)
  }

  override fun onDestroyView() {
    // clear disposes the view subscriptions but keeps the container usable, so a recreated view
    // can add new ones.
    compositeDisposable.clear()
    super.onDestroyView()
  }

  override fun startActivity(
      intent: Intent
  ) {
    // Goes through the context; when the fragment is detached, context is null and the intent is
    // dropped.
    context?.startActivity(intent)
  }
}
