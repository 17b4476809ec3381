package app.core

import androidx.lifecycle.ViewModel

/**
 * View models that ViewModelDefinitions registers and no screen of this version asks for.
 */
class TodayViewModel : ViewModel()

class ReminderSettingsViewModel : ViewModel()

class TaskGroupViewModel(val taskIds: LongArray) : ViewModel()

class ThemeViewModel : ViewModel()

class ProfileViewModel : ViewModel()

class AccountInfoViewModel : ViewModel()

class WidgetViewModel : ViewModel()

class PremiumPlanViewModel : ViewModel()

class FeedbackViewModel : ViewModel()

class PurchaseViewModel : ViewModel()

class SettingsViewModel : ViewModel()

class EmptyResult : ViewModel()

class StateHolder2 : ViewModel()
