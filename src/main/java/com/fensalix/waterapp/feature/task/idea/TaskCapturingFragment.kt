/*
 * Shows the task-capturing screen as Jetpack Compose UI inside a fragment: onCreateView builds a
 * ComposeView and hands this fragment to TaskCapturingContent under AppTheme. The view model is
 * created lazily through Koin, scoped to this fragment, and passed to bindViewModel when it is a
 * BaseViewModel; the analyzer is resolved from Koin when the fragment is constructed.
 */
package com.fensalix.waterapp.feature.task.idea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.AppTheme
import app.BaseViewModel
import app.TaskCapturingViewModel
import com.fensalix.waterapp.analytics.task.TaskCapturingAnalyzer
import com.fensalix.waterapp.core.base.BaseFragment
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TaskCapturingFragment : BaseFragment() {
  private val viewModel: TaskCapturingViewModel by lazy(LazyThreadSafetyMode.NONE) {
    val viewModel = getViewModel<TaskCapturingViewModel>(owner = { ViewModelOwner.from(this) })
    // Register base view models with the fragment
    if (viewModel is BaseViewModel) {
      bindViewModel(viewModel)
    }
    viewModel
  }
  private val analyzer: TaskCapturingAnalyzer = get()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // The view comes from code rather than inflated XML, so inflater and container go unused.
    val view = ComposeView(requireContext())
    view.setContent {
      AppTheme {
        // The fragment itself is passed in, which lets the composable reach the fragment's
        // members.
        TaskCapturingContent(this@TaskCapturingFragment)
      }
    }
    return view
  }
}
