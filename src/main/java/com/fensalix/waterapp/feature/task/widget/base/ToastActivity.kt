/*
 * Shows the KEY_TOAST extra as a toast and finishes at once; if the extra is missing, it finishes
 * without showing anything.
 */
package com.fensalix.waterapp.feature.task.widget.base

import android.os.Bundle

import common.BaseActivity
import common.ToastHelper

class ToastActivity : BaseActivity() {

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)

    val content = intent.getStringExtra(KEY_TOAST)
    if (content == null) {
      finish()
      return
    }

    // The toast is shown before finish, and this activity is passed to ToastHelper as its context.
    ToastHelper.show(this, content)
    finish()
  }

  companion object {
    val KEY_TOAST: String
      get() = "extra_toast"
  }
}
