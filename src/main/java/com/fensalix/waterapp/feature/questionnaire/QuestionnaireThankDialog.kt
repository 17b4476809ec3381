/*
 * Shows a thank-you dialog after a questionnaire. When the dialog is created, it starts a coin
 * sync in DataSyncService if a network is active and a user is logged in; the OK button only
 * dismisses it.
 */
package com.fensalix.waterapp.feature.questionnaire

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.mvvm.BaseDialog
import com.fensalix.waterapp.feature.sync.DataSyncService

import app.core.SessionManager
import timber.log.Timber

class QuestionnaireThankDialog : BaseDialog() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_questionnaire_thanks, container, false)
        view.findViewById<Button>(R.id.okBtn)!!.setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the dialog to be attached to a context at this point.
        val context = context!!
        val connectManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo means no active network; either failed check skips the sync and
        // only logs the reason.
        val isSyncNeeded =
            if (connectManager.activeNetworkInfo == null) {
                Timber.d("No connecting. Skip sync.")
                false
            } else if (!SessionManager.isLoggedIn()) {
                Timber.d("No login. Skip sync.")
                false
            } else {
                true
            }
        if (isSyncNeeded) {
            // Starts once per onCreate, so a recreated dialog starts the sync again.
            val intent = Intent(
                context,
                DataSyncService::class.java
            ).apply {
                action = "ACTION_COIN_SYNC"
                putExtra("EXTRA_WITH_ANIMATION", true)
            }
            context.startService(intent)
        }
    }
}
