/*
 * Routes system back presses to handleBack only while the fragment is started. The callback is
 * added and enabled in onStart, then disabled and removed in onStop.
 */
package com.fensalix.waterapp.core.base

import androidx.activity.OnBackPressedCallback

abstract class BackAwareBaseFragment(
    withBackground: Boolean = true,
) : BaseFragment(withBackground) {

    /**
     * Created disabled so it never intercepts back before onStart.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    override fun onStart() {
        super.onStart()
        requireActivity().onBackPressedDispatcher.apply {
            addCallback(backCallback)
        }
        backCallback.isEnabled = true
    }

    override fun onStop() {
        super.onStop()
        backCallback.isEnabled = false
        backCallback.remove()
    }

    abstract fun handleBack()
}
