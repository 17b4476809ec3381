/*
 * Shows a receipt-token dialog whose views are inflated and looked up by hand, then wrapped in a
 * binding held by the viewLifecycle delegate. onCreateView must run before onViewCreated, because
 * the binding it stores is what onViewCreated wires up. The restoreFailed argument picks the
 * description and help texts, and the user ID field is prefilled with the token read synchronously
 * from the app data store. The copy button puts the field's text on the clipboard, and FAQ links
 * open in FaqWebViewActivity. Cancelling runs a call chain on the nav controller with
 * upgrade_home_dest, LAZY_RECEIPT and null.
 */
package com.fensalix.waterapp.feature.premium.iap.restore

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.fensalix.waterapp.core.base.BaseDialog
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.core.support.faq.FaqWebViewActivity
import com.fensalix.waterapp.feature.premium.R
import com.fensalix.waterapp.feature.premium.databinding.DialogUpgradeReceiptBinding
import common.PreferenceKeys
import common.ReceiptDialogArgs
import common.appDataStore
import common.clickableLinks
import common.formattedText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class ReceiptDialog : BaseDialog() {

    private var binding: DialogUpgradeReceiptBinding by viewLifecycle()

    /**
     * Read once, on first access. It is false when there are no arguments, when the bundle is
     * empty, or when the key is absent.
     */
    private val restoreFailed: Boolean by lazy {
        arguments?.takeUnless { it.isEmpty }?.let {
            // A Bundle uses its class loader when unparcelling its contents, so the loader is set
            // before the key is read.
            it.classLoader = ReceiptDialogArgs::class.java.classLoader
            if (it.containsKey("restoreFailed")) it.getBoolean("restoreFailed") else false
        } ?: false
    }

    override fun onCancel(dialog: DialogInterface) {
        // Runs only on cancel, not on other ways the dialog closes, and passes the LAZY_RECEIPT
        // key with a null value.
        getNavController().f(R.id.upgrade_home_dest).a().a(LAZY_RECEIPT).j(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_upgrade_receipt, container, false)
        // Each lookup fails fast with the resource name if the layout lacks the view, so a layout
        // change shows up at once and not as a later null crash.
        val btnCopy = root.findViewById<Button>(R.id.copy_btn_upgrade_receipt)
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.copy_btn_upgrade_receipt)}"
            )
        val btnhelp = root.findViewById<TextView>(R.id.faq_btn_upgrade_receipt)
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.faq_btn_upgrade_receipt)}"
            )
        val textreceipt = root.findViewById<TextView>(R.id.receipt_upgrade_receipt)
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.receipt_upgrade_receipt)}"
            )
        val userId = root.findViewById<EditText>(R.id.user_id_upgrade_receipt)
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.user_id_upgrade_receipt)}"
            )
        val btnGotit = root.findViewById<Button>(R.id.confirm_btn_upgrade_receipt)
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.confirm_btn_upgrade_receipt)}"
            )
        val textdescription = root.findViewById<TextView>(R.id.description_upgrade_receipt)
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.description_upgrade_receipt)}"
            )

        // Only the two texts differ between the failed-restore and copy-receipt cases, and the
        // layout is the same for both.
        if (restoreFailed) {
            textdescription.text = getString(R.string.upgrade_status_no_receipt)
            btnhelp.text = getString(R.string.upgrade_no_receipt_description)
        } else {
            textdescription.text = getString(R.string.upgrade_status_copy_receipt)
            btnhelp.text = getString(R.string.upgrade_copy_receipt_description)
        }

        // runBlocking holds the calling thread until the data store flow emits its first value. A
        // missing token becomes an empty string, not null.
        userId.setText(runBlocking {
            appDataStore(requireContext()).b().first().b(PreferenceKeys.RECEIPT_TOKEN) ?: ""
        })

        // Arguments are positional and must follow the binding constructor's parameter order.
        binding = DialogUpgradeReceiptBinding(
            root as ConstraintLayout,
            btnCopy,
            btnhelp,
            textreceipt,
            userId,
            btnGotit,
            textdescription
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            btnCopy.setOnClickListener {
                val clipboard =
                    requireActivity().getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
                // The text is read when the click happens, so whatever the field holds at that
                // moment is copied.
                val clip = ClipData.newPlainText("Receipt ID", binding.editUpgradeReceipt.text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(requireContext(), R.string.hint_copy_receipt, Toast.LENGTH_SHORT)
                    .show()
            }
            editUpgradeReceipt.setOnClickListener { getNavController().p() }

            // The lambda receives each tapped link and opens it in FaqWebViewActivity instead of
            // an external browser.
            txtFaq.text = clickableLinks(formattedText(this@ReceiptDialog, R.string.upgrade_warning_faq)) {
                startActivity(
                    FaqWebViewActivity.createIntent(requireContext(), it)
                )
            }
            // Without a LinkMovementMethod, the spans from clickableLinks would render but not
            // respond to taps.
            txtFaq.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private companion object {
        private const val LAZY_RECEIPT = "receipt_token"
    }
}
