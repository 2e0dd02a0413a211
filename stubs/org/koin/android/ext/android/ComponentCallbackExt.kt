// Stand-in for koin-android's getKoinScope (koin-android, an AAR): an Android component's Koin scope, the root one.
package org.koin.android.ext.android

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/**
 * Always the root scope here, unlike koin-android, which uses a component's own scope when it has
 * one.
 */
@OptIn(KoinInternalApi::class)
fun Any.getKoinScope(): Scope = GlobalContext.get().scopeRegistry.rootScope
