/*
 * Lazily supplies a TaskDateViewModel to a fragment through Koin's getSharedViewModel, scoped to
 * the ViewModelStoreOwner returned by owner.
 */
package com.fensalix.waterapp.feature.task.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.core.TaskDateViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class TaskDateViewModelProvider(
    private val fragment: Fragment,
    qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    parameters: (() -> DefinitionParameters)?
) : () -> TaskDateViewModel {
    override fun invoke(): TaskDateViewModel {
        // Instances live in the owner's ViewModelStore, so callers with the same owner share one
        // instance.
        return fragment.getSharedViewModel(TaskDateViewModel::class, null, owner, null)
    }
}
