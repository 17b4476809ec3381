package com.fensalix.waterapp.analytics.core.notification

/**
 * Kinds of notification this analytics code tells apart; each carries only its name.
 */
enum class NotificationType {
    Manual,
    TaskReminder,
    DailyReview,
    Chest,
    Island,
    Recall
}
