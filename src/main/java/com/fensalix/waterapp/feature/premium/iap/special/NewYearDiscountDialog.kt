/*
 * Shows a New Year discount offer whose discount percentage, period label and price come from
 * NewYearDiscountViewModel, with a purchase button that starts the purchase through it.
 * onViewCreated reports the display to Tracker, seeds the labels with empty text, then redraws
 * them whenever product details or the discount change. Purchase results hide loading, are
 * reported to Tracker and close the dialog on PurchaseResult.Done. The dialog also closes once
 * premium becomes active, and activity results are forwarded to the view model.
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
import com.fensalix.waterapp.core.base.BaseDialog
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.feature.premium.R
import com.fensalix.waterapp.feature.premium.databinding.DialogNewyearDiscountBinding
import common.BaseViewModel
import common.NewYearDiscountViewModel
import common.PremiumState
import common.PurchaseResult
import common.Tracker
import common.handlePurchaseResult
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NewYearDiscountDialog : BaseDialog() {

    private var binding: DialogNewyearDiscountBinding by viewLifecycle()

    /**
     * Resolved on first access, from onActivityResult or onViewCreated; bindViewModel runs only
     * then, and only when the resolved model is a BaseViewModel.
     */
    private val viewModel: NewYearDiscountViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val model = getViewModel<NewYearDiscountViewModel>()
        if (model is BaseViewModel) {
            bindViewModel(model)
        }
        model
    }

    private val tracker: Tracker by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The transparent window background leaves only the inflated layout visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNewyearDiscountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tracker.trackShown()

        // Swallows taps on the content.
        binding.closeBtn.root.setOnClickListener { }

        binding.closeBtn.purchase.setOnClickListener {
            viewModel.onPurchaseClick()
        }

        // combine emits only after both flows have produced a value, so the labels show empty
        // placeholders until then.
        bindLabels("", "")

        val discounts = viewModel.discounts()
        combine(viewModel.productDetails(), discounts) { productDetails, discount ->
            updateDiscountText(discount.value)
            bindLabels(productDetails.periodLabel, productDetails.formattedPrice)
        }
            .launchIn(scope)

        scope.launch {
            viewModel.purchaseResults().collect { result ->
                hideLoading()
                handlePurchaseResult(
                    result,
                    requireActivity(),
                    onFailure = { tracker.trackPurchaseFailed() },
                    onDone = { tracker.trackPurchaseDone() },
                    onSuccess = { tracker.trackPurchaseSucceeded() }
                )
                // Every result is reported, but only Done closes the dialog; failures leave it
                // open for another attempt.
                if (result is PurchaseResult.Done) {
                    dismiss()
                }
            }
        }

        scope.launch {
            // Closes the dialog as soon as the collected state is PremiumState.Premium.Active;
            // other states keep it open.
            viewModel.premiumState.collect { premiumState ->
                if (premiumState is PremiumState.Premium.Active) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Shows the fraction as a whole percent: 0.35 scaled by 100 and rounded becomes "35".
     */
    private fun updateDiscountText(discount: Float) {
        binding.closeBtn.discountText.text =
            getString(R.string.premium_discount, (discount * 100).roundToInt().toString())
    }

    /**
     * Called with empty strings before product details arrive and again on each combined update.
     */
    fun bindLabels(periodLabel: String, factButton: String) {
        binding.closeBtn.apply {
            priceText.text = getString(R.string.premium_buy, periodLabel)
            purchaseTx.text = getString(R.string.premium_factButton, factButton)
        }
    }
}
