/*
 * Declares the calls the host makes into the Unity side: settings, tasks, outfits, tutorials,
 * premium state, lifecycle and device info, mostly passed as primitives or JSON strings. It
 * extends ResponseReceiver, so the same object also takes responses by id and body.
 */
package com.fensalix.waterapp.feature.game.unity.bridge.api

import androidx.annotation.Keep

import common.ResponseReceiver

interface UnityApi : ResponseReceiver {
  /// - Scale factor
  /// - Top padding
  /// - Bottom padding
  /// - Store type: STORE_GOOGLEPLAY or STORE_CHINA
  @Keep
  data class DeviceInfo(
    val scaleFactor: Float,
    val topPadding: Float,
    val bottomPadding: Float,
    val storeType: Byte
  ) {
    /**
     * Byte values for DeviceInfo.storeType; only these two are defined here.
     */
    companion object {
      public const val STORE_GOOGLEPLAY: Byte = 2
      public const val STORE_CHINA: Byte = 4
    }
  }

  public fun setFirstDayOfWeek(first_weekday: Int): Unit

  public fun setLanguageCode(code: String): Unit

  public fun setHistoryViewYear(year: Int): Unit
  public fun setMusic(enable: Boolean): Unit
  public fun setSound(enable: Boolean): Unit
  public fun setTasks(jsonArray: String, include_history: Boolean, max_count: Int): Unit
  public fun switchScene(sceneId: Int): Unit
  public fun addGems(gems: Int, source: Int): Unit
  public fun setOutfits(jsonArray: String): Unit
  public fun setTutorialScriptIsFinished(id: String, is_finished: Boolean): Unit
  public fun setMascotTutorialMode(is_tutorial: Boolean): Unit
  public fun addCharityEnergy(energy: Int, charity: Int, is_tutorial: Int): Unit
  public fun startHomeTutorial(): Unit
  public fun setFreemiumIslandCount(count: Int): Unit
  public fun setIsPremium(is_premium: Boolean): Unit
  public fun setIsCaptureIdeaRequired(required: Boolean): Unit
  public fun onBackButtonClick(): Boolean
  public fun resume(): Unit
  public fun pause(): Unit
  public fun setDailyReviewTimeRange(start: Long, end: Long, show_progress: Boolean): Unit
  public fun clearUserData(): Unit
  /**
   * Overrides ResponseReceiver's method, so callers holding either type reach the same
   * implementation.
   */
  override fun receiveResponse(id: String, body: String): Unit
  public fun syncAll(): Unit
  public fun setDeviceInfo(device_info_json: String): Unit
  public fun notifyCreateNewTask(): Unit
  public fun convertToEnergy(jsonArray: String): Unit
  public fun setWinterTheme(is_winter: Boolean): Unit
}
