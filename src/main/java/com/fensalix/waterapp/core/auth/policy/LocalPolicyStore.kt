/*
 * Implements PolicyStore on the context's policyDataStore preferences: saving runs a
 * SaveTimestampBlock edit, and policyFlow wraps the store's data flow.
 */
package com.fensalix.waterapp.core.auth.policy

import android.content.Context
import androidx.datastore.preferences.core.edit
import org.joda.time.DateTime
import shared.PolicyFlow
import shared.PolicyStore
import shared.SaveTimestampBlock
import shared.policyDataStore

class LocalPolicyStore(
	private val context: Context,
): PolicyStore {
	override suspend fun saveTimestamp(time: DateTime) {
		context.policyDataStore.edit(SaveTimestampBlock(time))
	}
	
	/**
	 * Each read wraps the same data flow in a new PolicyFlow.
	 */
	override val policyFlow: PolicyFlow
		get() = context.policyDataStore.data.let(::PolicyFlow)
}
