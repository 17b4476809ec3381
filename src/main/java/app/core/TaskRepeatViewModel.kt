package app.core

import androidx.lifecycle.ViewModel

/**
 * View model registered for the repeat screen; it holds no state of its own.
 */
class TaskRepeatViewModel : ViewModel()
