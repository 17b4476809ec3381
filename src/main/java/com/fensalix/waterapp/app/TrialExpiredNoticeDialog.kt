package com.fensalix.waterapp.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.datastore.preferences.core.edit

import com.fensalix.waterapp.core.base.BaseFragment
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.databinding.DialogTrialExpiredNoticeBinding

import kotlinx.coroutines.launch

import common.PreferenceKeys
import common.getWaterDataStore

class TrialExpiredNoticeDialog : BaseFragment() {

    private var binding: DialogTrialExpiredNoticeBinding by viewLifecycle()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTrialExpiredNoticeBinding.inflate(inflater, container, false)
        binding.cancelButton.setOnClickListener {
            waterService.reportNoticeState(NoticeState.CancelledState)
        }
        binding.laterButton.setOnClickListener {
            waterService.reportNoticeState(NoticeState.ClickedState)
        }
        // Reported on every view creation, so recreating the view reports Shown again.
        waterService.reportNoticeState(NoticeState.ShownState)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Launched in fragmentScope; onStart returns before the preference write finishes.
        fragmentScope.launch {
            val dataStore = requireContext().getWaterDataStore()
            dataStore.edit {
                // Set each time the dialog starts, before either button is tapped.
                it[PreferenceKeys.treatTrialExpiredAsVipKey] = true
            }
        }
    }

    /**
     * Objects, so each state is one shared instance and compares by identity.
     */
    sealed class NoticeState {
        object ShownState : NoticeState()
        object ClickedState : NoticeState()
        object CancelledState : NoticeState()
    }
}
