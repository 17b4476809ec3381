package com.fensalix.waterapp.analytics.stats

import com.fensalix.waterapp.analytics.common.ComponentAction

interface StatsAnalyzer {

    fun trackComponentAction(componentAction: ComponentAction)

    fun trackTabView(tabName: TabName)

    fun trackDialogAction(dialogName: DialogName, action: DialogGeneralAction)

    /**
     * Tags are the reported strings and are kept apart from constant names, so renaming
     * STATS_RANGE_WEEK still reports stats_range_week.
     */
    enum class TabName(private val tag: String) {
        STATS_HISTORY("stats_history"),
        STATS_OVERVIEW("stats_overview"),
        STATS_ROUTINES("stats_routines"),
        STATS_RANGE_WEEK("stats_range_week"),
        STATS_RANGE_MONTH("stats_range_month");

        fun getTag(): String = tag
    }

    enum class DialogName {
        DIALOG_STATS_ROUTINES_FAQ;

        /**
         * Declared in the enum body, so every constant shares this single tag.
         */
        private val tag = "dialog_stats_routines_faq"
        fun getTag(): String = tag
    }

    /**
     * Tags are private; getTag() is the only way callers read the reported string.
     */
    enum class DialogGeneralAction(private val tag: String) {
        SHOW("show"),
        PRIMARY_CLICK("primary_click");

        fun getTag(): String = tag
    }

    enum class ComponentType(private val tag: String) {
        ICON("icon"),
        GRAPHIC("graphic"),
        CHECKBOX("checkbox"),
        SECTION("section"),
        TEXT("text"),
        BUTTON("button");
    }

    enum class ComponentUserAction(private val tag: String) {
        CLICK("click"),
        CHECK("check"),
        UNCHECK("uncheck"),
        VIEW("view");
    }

    enum class ComponentAppAction(private val tag: String) {
        CLOSE("close"),
        ENTER("enter"),
        DAILY_REVIEW_HINT_SHOW("daily_review_hint_show"),
        OFFSET_PREV("offset_prev"),
        OFFSET_NEXT("offset_next"),
        TAG_SELECT("tag_select"),
        DAILY_REVIEW_VIEW("daily_review_view"),
        EDIT_TASK_ENTER("edit_task_enter"),
        CHANGE_LOG_EXPAND("change_log_expand"),
        GO("go");
    }

    enum class SlideName(private val tag: String) {
        SLIDE_FEATURE_STATS_OVERVIEW("slide_feature_stats_overview"),
        SLIDE_FEATURE_STATS_ROUTINES("slide_feature_stats_routines"),
        SLIDE_FEATURE_WEBAPP_1("slide_feature_webapp_1"),
        SLIDE_FEATURE_WEBAPP_2("slide_feature_webapp_2")
    }
}
