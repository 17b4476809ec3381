/*
 * Resolves a OneShotSyncCoroutine from Koin when invoked. It uses the component's own scope when
 * the component is a KoinScopeComponent and the root scope otherwise. SyncManager uses it as its
 * lazy initializer.
 */
package com.fensalix.waterapp.feature.sync

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class OneShotSyncCoroutineProvider(private val koinComponent: KoinComponent) : () -> OneShotSyncCoroutine {
    override fun invoke(): OneShotSyncCoroutine {
        val scope =
                when (koinComponent) {
                    is KoinScopeComponent -> koinComponent.scope
                    else -> koinComponent.getKoin().scopeRegistry.rootScope
                }
        return scope.get()
    }
}
