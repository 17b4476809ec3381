/*
 * Declares the callbacks for logging share-flow events: slide changes keyed by index, text-edit
 * phases with fixed event names, and component actions.
 */
package com.fensalix.waterapp.feature.share.analytics

import com.fensalix.waterapp.analytics.common.ComponentAction

/**
 * 用來記錄分享流程中的事件
 */
interface ShareAnalyzer {
    data class SlideName(val index: Int) {
        override fun toString(): String {
            return "SlideName(index=$index)"
        }

        /**
         * Declared in the body, so equality uses only index; SlideName(2) gives share_layout_2.
         */
        val layoutName: String = "share_layout_$index"
    }

    enum class TextEditState(val eventName: String) {
        Start("text_edit_start"),
        Edited("text_edited"),
        End("text_edit_end"),
    }

    fun onSlideChanged(slide: SlideName)

    fun onTextEdit(state: TextEditState)

    fun onAction(action: ComponentAction)
}
