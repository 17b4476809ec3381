/*
 * Shows the guest sign-up dialog from a view-binding layout. The terms are rendered from an HTML
 * string resource with tappable links. The checkbox listener holds the binding, and the confirm
 * button starts disabled and reports clicks through GuestSignUpClickListener.
 */
package com.fensalix.waterapp.core.auth.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fensalix.waterapp.core.base.BaseDialog
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.core.databinding.DialogGuestSignUpBinding
import shared.GuestSignUpClickListener
import shared.TermsCheckedListener
import shared.getHtmlText

class GuestSignUpDialog : BaseDialog() {
	private var binding: DialogGuestSignUpBinding by viewLifecycle()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = DialogGuestSignUpBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.termsText.apply {
			// The china region has its own terms text
			text = getHtmlText(this@GuestSignUpDialog, if ("global" == "china") 2131886636 else 2131886635)
			// Without LinkMovementMethod, links in the HTML text would not respond to taps.
			movementMethod = LinkMovementMethod.getInstance()
		}
		binding.checkBox.setOnCheckedChangeListener(TermsCheckedListener(binding))
		binding.confirmButton.apply {
			// The button starts disabled, and within this dialog only the checkbox listener, which
			// holds the binding, can reach it.
			isEnabled = false
			setOnClickListener(GuestSignUpClickListener(1, this@GuestSignUpDialog))
		}
	}
}
