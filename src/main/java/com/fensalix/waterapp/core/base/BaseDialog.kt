/*
 * Dialog base supplying navigation, a tracker, a coroutine scope and one shared loading dialog.
 * scope adds networkMonitor to lifecycleScope as a context element, so launched work ends with the
 * dialog's lifecycle. networkMonitor's callback goes to showNetworkIssue. handleNetworkIssue also
 * collects a view model's netStatus into showNetworkIssue.
 */
package com.fensalix.waterapp.core.base

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import o.aa5
import o.gz
import o.ja4
import o.r15
import o.sn
import o.uo
import o.w44
import o.wg

abstract class BaseDialog : DialogFragment() {

    val navController: NavController by lazy {
        w44.n(this)
    }

    /**
     * SYNCHRONIZED makes concurrent first accesses share one instance.
     */
    protected val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ja4.W(this).b(null, aa5::class, null)
    }

    private val networkMonitor = gz { issue ->
        showNetworkIssue(issue)
    }

    override fun onDismiss(dialog: DialogInterface) {
        r15.o(this)
        super.onDismiss(dialog)
    }

    private fun showNetworkIssue(networkIssue: gz.a) {
        val callback = sn(this)
        wg.r1(requireActivity(), networkIssue, callback)
    }

    fun handleNetworkIssue(viewModel: uo) {
        scope.launch {
            viewModel.netStatus.collect { networkIssue ->
                showNetworkIssue(networkIssue)
            }
        }
    }

    fun showLoading() {
        // showNow adds the fragment synchronously through the parent manager.
        loadingDialog.showNow(parentFragmentManager, null)
    }

    fun hideLoading() {
        try {
            // Any exception here is ignored, so hideLoading does not throw.
            loadingDialog.dismissAllowingStateLoss()
        } catch (e: Exception) {
            // SKIP
        }
    }

    /**
     * Each read builds a new scope object, but all share lifecycleScope's job.
     */
    val scope: CoroutineScope
        get() = lifecycleScope + networkMonitor

    val loadingDialog by lazy {
        LoadingDialogFragment()
    }
}
