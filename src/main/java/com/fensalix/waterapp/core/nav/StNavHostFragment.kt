/*
 * Passes every activity result it receives on to each child fragment now attached, without calling
 * the superclass handler.
 */
package com.fensalix.waterapp.core.nav

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment

class StNavHostFragment : NavHostFragment() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        childFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }
}
