/*
 * Base fragment that fills in a missing view background from the theme and passes a shared
 * window-inset flow to subclasses as a top inset. It also passes app state changes to
 * onStateChanged while the fragment is started. Network issues, whether from a provider or from
 * coroutines launched in networkIssueFlow, are shown on the activity unless the subclass's
 * interceptor returns false for them.
 */
package com.fensalix.waterapp.core.base

import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import common.Analytics
import common.AppStateOwner
import common.AppState
import common.NetworkIssueCallback
import common.NetworkIssueHandler
import common.NetworkIssueProvider
import common.Preferences
import common.WaterService
import common.getColorFromAttr
import common.launchWithLifecycle
import common.showNetworkIssue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.koin.android.ext.android.inject

abstract class BaseFragment @JvmOverloads constructor(
    private val withBackground: Boolean = true
) : Fragment() {
    val waterService: WaterService by inject()
    private val preference: Preferences by inject()
    private val analytics: Analytics by inject()

    val navController: NavController by lazy {
        findNavController()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only fills in a background when requested and the layout did not set one, so explicit
        // backgrounds are kept.
        if (withBackground && view.background == null) {
            view.setBackgroundColor(requireContext().getColorFromAttr(android.R.attr.background, -1))
        }

        // A null inset is reported as a top inset of 0. The app-state collection below needs the
        // context to implement AppStateOwner, or the cast throws. It runs only while the fragment
        // is at least STARTED, and its scope ends with the view.
        issueState
            .onEach { insets ->
                onTopInsetChanged(insets?.systemWindowInsetTop ?: 0)
            }
            .launchWithLifecycle(viewLifecycleOwner)

        (requireContext() as AppStateOwner)
            .appState()
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { state -> onStateChanged(state) }
            .launchIn(networkIssueFlow())
    }

    open fun onTopInsetChanged(topInset: Int) {}

    /**
     * Subclasses return an interceptor to veto issues; null means every issue is shown.
     */
    open fun getIssueInterceptor(): IssueInterceptor? {
        return null
    }

    // View lifecycle scope that reports network issues through the handler
    fun networkIssueFlow(): CoroutineScope {
        // Adds networkIssueHandler as a context element to the view lifecycle scope, so coroutines
        // launched here stop when the view is destroyed.
        return viewLifecycleOwner.lifecycleScope + networkIssueHandler
    }

    /**
     * Collection stops with the view; each emitted issue goes through the same interceptor check
     * as networkIssueHandler.
     */
    fun handleNetworkIssue(networkIssue: NetworkIssueProvider) {
        networkIssueFlow().launch {
            networkIssue
                .networkIssues
                .collect(NetworkIssueCollector(this@BaseFragment))
        }
    }

    open fun onStateChanged(state: AppState) {}

    // Shows the issue unless an interceptor returns false for it
    private val networkIssueHandler = NetworkIssueHandler { issue ->
        if (getIssueInterceptor()?.intercept(issue) != false) {
            // Reached when there is no interceptor (null) or when it returns true. Only an
            // explicit false suppresses the issue.
            requireActivity().showNetworkIssue(
                issue,
                NetworkIssueCallback(this)
            )
        }
    }

    companion object {
        /**
         * Shared by every BaseFragment instance, so one inset update reaches all fragments with
         * live views.
         */
        val issueState = MutableStateFlow<WindowInsets?>(null)
    }

    private class NetworkIssueCollector(private val fragment: BaseFragment) : FlowCollector<NetworkIssueHandler.Issue> {
        override suspend fun emit(issue: NetworkIssueHandler.Issue) {
            if (fragment.getIssueInterceptor()?.intercept(issue) != false) {
                fragment.requireActivity().showNetworkIssue(
                    issue,
                    NetworkIssueCallback(fragment)
                )
            }
        }
    }

    interface IssueInterceptor {
        /**
         * Return false to stop the default display of the issue.
         */
        fun intercept(issue: NetworkIssueHandler.Issue): Boolean
    }
}
