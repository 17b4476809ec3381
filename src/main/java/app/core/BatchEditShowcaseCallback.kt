package app.core

import com.fensalix.waterapp.app.MainActivity

/**
 * Runs when the edit button's highlight is dismissed: shows the batch-edit details step.
 */
class BatchEditShowcaseCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.showBatchEditTutorial(false)
    }
}
