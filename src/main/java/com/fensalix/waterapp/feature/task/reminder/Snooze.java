/*
 * Snooze choices, matched to click ids 0 to 3 in order.
 */
package com.fensalix.waterapp.feature.task.reminder;

public enum Snooze {
    After20Mins,
    After1Hour,
    After3Hours,
    UntilTomorrow
}
