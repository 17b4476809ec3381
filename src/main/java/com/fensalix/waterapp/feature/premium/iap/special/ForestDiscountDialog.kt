/*
 * Shows a discount-offer dialog on a transparent window and builds its nested content binding by
 * hand. The view model is created lazily through e3.P, and handleNetworkIssue is called on it
 * once, at creation, if it is a BaseViewModel. Activity results are forwarded to it. After the
 * view is created, a Shown event is logged, the title and countdown texts are chosen by
 * isPremium(), and two flows are collected in getScope(). One combines state with offers and hides
 * loading. The other handles purchase results: when a result is Completed, it calls j(false,
 * false), and after a successful purchase a PostPurchaseTask is started.
 */
package com.fensalix.waterapp.feature.premium.iap.special

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.fensalix.waterapp.core.base.BaseDialog
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.feature.premium.R
import com.fensalix.waterapp.feature.premium.databinding.DialogForestDiscountBinding
import common.BaseViewModel
import common.EventLogger
import common.ForestDiscountContentBinding
import common.ForestDiscountEvent
import common.ForestDiscountViewModel
import common.PostPurchaseTask
import common.PurchaseResult
import common.handlePurchaseResult
import common.isPremium
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.e3
import o.ja4

class ForestDiscountDialog : BaseDialog() {

    private var binding: DialogForestDiscountBinding by viewLifecycle()

    /**
     * NONE means there is no synchronization, so the first access must come from a single thread,
     * as the lifecycle callbacks here do.
     */
    private val viewModel: ForestDiscountViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val viewModel = e3.P(this, ForestDiscountViewModel::class, { this }, null)
        if (viewModel is BaseViewModel) {
            handleNetworkIssue(viewModel)
        }
        viewModel as ForestDiscountViewModel
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Replaces the default window background so that only the layout's own shape is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results to the view model after super has handled them. Any purchase flow that
        // reports back through activity results depends on this.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_forest_discount, container, false)
        // The views from imgDiscount to fifthLabel are looked up on contentRoot, not root, because
        // they belong to the nested content layout.
        val contentRoot = root.findViewById<View>(R.id.discount_content)
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.discount_content)}"
            )
        val imgDiscount = contentRoot.findViewById<ShapeableImageView>(2131296752)
            ?: throw NullPointerException(
                "Missing required view with ID: ${contentRoot.resources.getResourceName(2131296752)}"
            )
        val firstLabel = contentRoot.findViewById<TextView>(2131297326)
            ?: throw NullPointerException(
                "Missing required view with ID: ${contentRoot.resources.getResourceName(2131297326)}"
            )
        val secondLabel = contentRoot.findViewById<TextView>(2131297379)
            ?: throw NullPointerException(
                "Missing required view with ID: ${contentRoot.resources.getResourceName(2131297379)}"
            )
        val thirdLabel = contentRoot.findViewById<TextView>(2131297381)
            ?: throw NullPointerException(
                "Missing required view with ID: ${contentRoot.resources.getResourceName(2131297381)}"
            )
        val btnConfirm = contentRoot.findViewById<Button>(2131297389)
            ?: throw NullPointerException(
                "Missing required view with ID: ${contentRoot.resources.getResourceName(2131297389)}"
            )
        val fourthLabel = contentRoot.findViewById<TextView>(2131297609)
            ?: throw NullPointerException(
                "Missing required view with ID: ${contentRoot.resources.getResourceName(2131297609)}"
            )
        val fifthLabel = contentRoot.findViewById<TextView>(R.id.description_upgrade_receipt)
            ?: throw NullPointerException(
                "Missing required view with ID: ${contentRoot.resources.getResourceName(R.id.description_upgrade_receipt)}"
            )
        // Arguments are positional and must match the constructor's parameter order, so reordering
        // the lookups above must not reorder these.
        val content = ForestDiscountContentBinding(
            contentRoot as ConstraintLayout,
            imgDiscount,
            firstLabel,
            secondLabel,
            thirdLabel,
            btnConfirm,
            fourthLabel,
            fifthLabel
        )
        // Cancel sits outside the content container, so it is looked up on root.
        val cancel = root.findViewById<TextView>(R.id.txtCancel)
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.txtCancel)}"
            )
        binding = DialogForestDiscountBinding(root as ConstraintLayout, content, cancel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (ja4.W(this).b(null, EventLogger::class, null) as EventLogger).log(ForestDiscountEvent.Shown)
        binding.apply {
            // An empty listener makes the content clickable, so taps on it are consumed and do not
            // fall through to the views behind it.
            content.root.setOnClickListener { }
            content.txtDiscountTitle.text = if (isPremium()) getString(R.string.dialog_discount_title_premium) else getString(R.string.dialog_discount_title_free)
            content.btnConfirm.setOnClickListener { viewModel.offers() }
            specialDiscountCountdown.text = if (isPremium()) getString(R.string.purchase_countdown_special_pro) else getString(R.string.purchase_countdown_special_free)
        }

        // offers() is called once here, and the flow it returns is reused in combine.
        val offers = viewModel.offers()
        // combine emits only after both flows have emitted at least once. After that, every
        // emission from either flow hides loading again.
        combine(viewModel.state(), offers) { state, offer ->
            state to offer
        }.onEach {
            hideLoading()
        }.launchIn(getScope())

        // Each result hides loading before it is handled, so the spinner is cleared on both
        // success and failure.
        viewModel.purchaseResult().onEach {
            hideLoading()
            s15Handle(it)
            // Only Completed calls j(false, false). Other results leave the dialog in place after
            // they are handled.
            if (it is PurchaseResult.Completed) {
                j(false, false)
            }
        }.launchIn(getScope())
    }

    /**
     * The first two callbacks passed to handlePurchaseResult are empty. Only the last one acts,
     * resolving a PostPurchaseTask through ja4.W(this) and starting it.
     */
    private fun s15Handle(result: PurchaseResult) {
        handlePurchaseResult(result, requireActivity(), {
        }, {
        }) {
            (ja4.W(this).b(null, PostPurchaseTask::class, null) as PostPurchaseTask).start()
        }
    }
}
