/*
 * Bottom sheet base whose lazily built lifecycleHolder gets e() called in onDestroy; the override
 * is final so subclasses cannot skip it.
 */
package com.fensalix.waterapp.core.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import o.w44
import o.wh0

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    private val navController by lazy {
        w44.n(this)
    }

    val lifecycleHolder by lazy {
        wh0()
    }

    final override fun onDestroy() {
        lifecycleHolder.e()
        super.onDestroy()
    }
}
