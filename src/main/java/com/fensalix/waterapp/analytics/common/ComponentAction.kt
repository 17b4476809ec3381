/*
 * Value record of one analytics event: component kind, optional location, user gesture and
 * resulting app action.
 */
package com.fensalix.waterapp.analytics.common

/**
 * As a data class, events with equal field values compare equal.
 */
data class ComponentAction(
    val type: Type,
    val location: String?,
    val userAction: UserAction,
    val appAction: String

) {
    enum class Type {
        Icon,
        Graphic,
        Button,
        Section,
        Checkbox,
        Text,
        TextField,
        Card,
        Bubble,
        Option
    }


    enum class UserAction {
        Click,
        Check,
        Uncheck,
        Edit,
        Select
    }
}
