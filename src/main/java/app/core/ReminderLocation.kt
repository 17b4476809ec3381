package app.core

/**
 * The place of a task's location reminder.
 */
data class ReminderLocation(val latitude: Double, val longitude: Double)
