/*
 * Declares the calls the Android host offers over the bridge: logging, user and task data returned
 * as strings, analytics, network requests, UI toggles, navigation callbacks and localized text.
 */
package com.fensalix.waterapp.feature.game.unity.bridge.api

interface AndroidHostApi {
  fun log(tag: String, topic: String, message: String): Unit
  fun getUserId(): Long 
  fun scoreApp(): Unit
  fun logAnalyticsEvent(name: String, json: String): Unit
  fun sendRequest(endpoint: String, method: String, jsonBody: String): Unit
  fun setTouchEventEnable(enable: Boolean): Unit
  @Throws(InterruptedException::class)
  fun getCompletedTasks(unixTs: Long): String
  @Throws(InterruptedException::class)
  fun getCompletedTasksInRange(from: Int, to: Int): String
  @Throws(InterruptedException::class)
  fun getAllCompletedTasks(): String
  fun setLoadingViewEnable(enable: Boolean): Unit
  fun setUserProperty(name: String, value: String): Unit
  fun onTaskCompleted(taskId: Int): Unit
  fun startDailyReview(): Unit
  fun startDailyReviewTutorial(): Unit
  fun getLocalizedDateString(unixTs: Long, showYear: Boolean, showDayOfWeek: Boolean): String
  fun shareImage(path: String, text: String?): Unit
  fun scheduleNotification(json: String): Unit
  fun onTaskClicked(taskId: Int): Unit
  fun showOutfitInfo(id: Int): Unit
  fun getSystemFonts(): Array<String>
  fun showPremiumCTA(id: Int): Unit
  fun onMenuButtonClicked(): Unit
  fun completeTutorial(id: String): Unit
  fun setBottomPanelVisibility(visible: Boolean): Unit
  fun onReady(): Unit
  fun onSceneWillLoad(id: Int): Unit
  fun onSceneLoaded(id: Int): Unit
  fun startCapturingIdea(): Unit
  fun getText(key: String): String
  /**
   * Overload of getText that takes its arguments as one JSON string next to the key.
   */
  fun getText(key: String, argsJson: String): String
  fun showToast(message: String): Unit
}
