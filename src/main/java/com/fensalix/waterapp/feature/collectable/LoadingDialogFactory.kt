/*
 * Supplies the fragment's lazy loading dialog. Each call builds a new dialog that back press or an
 * outside tap cannot dismiss.
 */
package com.fensalix.waterapp.feature.collectable

import com.fensalix.waterapp.ui.LoadingDialogFragment

class LoadingDialogFactory : () -> LoadingDialogFragment {
    companion object {
        val instance = LoadingDialogFactory()
    }

    override fun invoke() = LoadingDialogFragment().apply { isCancelable = false }
}
