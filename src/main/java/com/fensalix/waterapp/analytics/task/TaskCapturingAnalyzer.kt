package com.fensalix.waterapp.analytics.task

import common.CaptureSession

interface TaskCapturingAnalyzer {
    fun trackCapture()
    fun trackCaptureClose()
    fun trackCaptureSave()
    fun trackCaptureCancel()
    fun trackCaptureView()
    fun trackCaptureTaskId(taskId: Long)
    fun trackDefaultTagBanner(banner: DefaultTagBanner)
    fun trackCaptureTime(time: Long)
    /**
     * The only member that returns a value; every other member records an event and returns
     * nothing.
     */
    fun getCaptureSession(): CaptureSession

    enum class DefaultTagBanner {
        Personal,
        Study,
        Work
    }
}
