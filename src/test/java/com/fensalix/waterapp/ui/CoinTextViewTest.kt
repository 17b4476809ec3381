/*
 * Checks that updateCoins writes the total into coinText and a gain into plusText with a plus
 * sign, so 450 with a gain of 50 shows "+50".
 */
package com.fensalix.waterapp.ui

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The coin total in the main screen's title bar.
 */
@RunWith(RobolectricTestRunner::class)
class CoinTextViewTest {
    @Test
    fun showsTheCoinAmountAndTheGain() {
        val view = CoinTextView(RuntimeEnvironment.getApplication(), null)

        view.updateCoins(400, 0)
        assertEquals("400", view.coinText.text.toString())

        view.updateCoins(450, 50)
        assertEquals("+50", view.plusText.text.toString())
    }
}
